/*
 * Stand-in for the AMap location SDK, written from the app's calls (travel/callback/LocationHelper, SimpleLocationListener, LogLocationListener).
 * Hands on to android.location.LocationManager. requestLocationData(type, minTime, minDistance,
 * listener) ignores the type ("lbs") and registers on the network and GPS providers that exist,
 * on the main Looper; each Location that arrives goes to listener.onLocationChanged as an
 * AMapLocation. A negative minTime asks for one fix: updates stop after the first. The newest
 * last known location of those providers, if any, is delivered first (posted to the main Looper).
 * setGpsEnable(false) drops the GPS provider; destroy() removes all updates.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final LocationManager manager;
    private final Map<String, LocationListener> registered = new HashMap<String, LocationListener>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String type, final long minTime, float minDistance, final AMapLocationListener listener) {
        Location last = null;
        for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            LocationListener relay = new LocationListener() {
                public void onLocationChanged(Location location) {
                    if (minTime < 0) {
                        destroy();
                    }
                    listener.onLocationChanged(new AMapLocation(location));
                }
            };
            registered.put(provider, relay);
            manager.requestLocationUpdates(provider, Math.max(0, minTime), Math.max(0, minDistance), relay, Looper.getMainLooper());
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (!registered.isEmpty()) {
                        if (minTime < 0) {
                            destroy();
                        }
                        listener.onLocationChanged(new AMapLocation(fix));
                    }
                }
            });
        }
    }

    public void setGpsEnable(boolean enable) {
        if (!enable) {
            LocationListener relay = registered.remove(LocationManager.GPS_PROVIDER);
            if (relay != null) {
                manager.removeUpdates(relay);
            }
        }
    }

    public void destroy() {
        for (LocationListener relay : registered.values()) {
            manager.removeUpdates(relay);
        }
        registered.clear();
    }
}
