/*
 * Holds one shared location for the app and gets new fixes from the AMap location proxy. Each
 * requestLocation overload hands the held location straight to the callback only when a location
 * exists, lastUpdate is set and the age check passes. Otherwise it starts a new proxy request, and
 * the listener writes the fix into the location field before calling back.
 */
package cn.ralvonex.travel.callback;

import android.content.Context;
import android.util.Log;

import cn.ralvonex.model.Location2;
import cn.ralvonex.util.TimeUtils;

import com.amap.api.location.LocationManagerProxy;

import java.util.Date;

public class LocationHelper {

    static final String TAG = LocationHelper.class.getSimpleName();
    private static final LocationHelper INSTANCE = new LocationHelper();
    /**
     * Package-visible so that both listener classes can write each new fix into it.
     */
    Location2 location;

    private LocationManagerProxy proxy = null;
    private Date lastUpdate;

    private LocationHelper() {}

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 获取地理位置信息，本地缓存1天
     */
    public synchronized void requestLocation(final Context context, final LocationCallback callback) {
        if (location == null || lastUpdate == null || TimeUtils.isExpired(lastUpdate, 1440)) {
            proxy = LocationManagerProxy.getInstance(context);
            // GPS is switched off right after the request is registered.
            proxy.requestLocationData("lbs", -1, 100, new SimpleLocationListener(this, callback));
            proxy.setGpsEnable(false);
        } else {
            callback.onLocationReceived(location, 0);
        }
    }

    public synchronized void requestLocation(final Context context, final LocationCallback callback, int maxAge) {
        Log.v(TAG, "getLocation");
        if (location == null || lastUpdate == null || TimeUtils.isExpired(lastUpdate, maxAge)) {
            proxy = LocationManagerProxy.getInstance(context);
            // Unlike the other overload, this one passes 0 instead of 100 and checks age against
            // the caller's maxAge. It reports through LogLocationListener, which adds log output.
            proxy.requestLocationData("lbs", -1, 0, new LogLocationListener(this, callback));
            proxy.setGpsEnable(false);
        } else {
            Log.v(TAG, "getLocation 1");
            callback.onLocationReceived(location, 0);
        }
    }

    public Location2 getLocation() {
        return location == null ? null : location;
    }

    public String getCityName() {
        return location == null ? null : location.getCity();
    }

    /**
     * Releases only the proxy from the latest request. Calling destroy again does nothing because
     * of the null check.
     */
    public void destroy() {
        if (proxy != null)
            proxy.destroy();
        proxy = null;
    }

}
