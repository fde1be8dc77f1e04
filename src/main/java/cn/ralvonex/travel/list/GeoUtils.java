/*
 * Static helpers for great-circle distance and coordinate range checks.
 */
package cn.ralvonex.travel.list;

import android.util.Log;

/**
 * 地理计算公式
 */
public class GeoUtils {

    private static double toRadians(double angle) {
        return angle*Math.PI / 180.0;
    }

    /**
     * Haversine distance in metres; longitude comes before latitude here. Example: (0,0) to (1,0)
     * gives dLong ≈ 0.0174533 rad, c ≈ 0.0174533, d ≈ 111319.4908 m.
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        Log.v("getDistance", lon1 + "--" + lat1 + "--" + lon2 + "--" + lat2);
        double R = 6378137; // Earth's equatorial radius in meters
        double dLat = toRadians(lat1 - lat2);
        double dLong = toRadians(lon1 - lon2);
        lat1 = toRadians(lat1);
        lat2 = toRadians(lat2);
        double a = Math.pow(Math.sin(dLat / 2), 2) + (Math.pow(Math.sin(dLong / 2), 2) * Math.cos(lat1) * Math.cos(lat2));
        double c = 2 * Math.asin(Math.sqrt(a));
        double d = R * c;
        // Rounds to four decimals: 1234.56789 becomes 12345678.9, rounds to 12345679, then
        // 1234.5679.
        d = (double) Math.round(d * 10000) / 10000;
        return d;
    }

    /**
     * 判断经纬度是不是合法的点
     * @param lat 纬度
     * @param lon 经度
     * @return 是否合法的点
     */

    public static boolean isValidLocation(double lat, double lon) {
        // Bounds are inclusive, so 90 and 180 pass; the exact point (0, 0) is rejected.
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180 || (lat == 0 && lon == 0)) {
            return false;
        }
        return true;
    }
}
