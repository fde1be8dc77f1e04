/*
 * Stand-in for the AMap location SDK, written from the app's calls (travel/callback/LocationHelper, SimpleLocationListener, LogLocationListener).
 * A fix: a copy of an android.location.Location. City and province come from that Location's
 * extras Bundle, keys "city" and "province" (empty when absent); no geocoding. getAMapException()
 * reports success (error code 0), as every fix here is a real one.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return getExtras() == null ? "" : getExtras().getString("city", "");
    }

    public String getProvince() {
        return getExtras() == null ? "" : getExtras().getString("province", "");
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(0, "success");
    }
}
