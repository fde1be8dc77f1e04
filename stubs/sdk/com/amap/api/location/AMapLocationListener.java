/*
 * Stand-in for the AMap location SDK, written from the app's calls (travel/callback/LocationHelper, SimpleLocationListener, LogLocationListener).
 * Receives AMap fixes; it is also an android.location.LocationListener.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
