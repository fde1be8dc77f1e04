/*
 * Does the same work as LogLocationListener without logging. It copies a successful AMap fix into
 * the LocationHelper's shared location and calls back with 0, or passes the previous location with
 * -1. The Android-only listener methods are left empty.
 */
package cn.ralvonex.travel.callback;

import android.location.Location;
import android.os.Bundle;

import cn.ralvonex.model.Location2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class SimpleLocationListener implements AMapLocationListener {

    final LocationHelper owner;
    final LocationCallback callback;

    SimpleLocationListener(LocationHelper owner, LocationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // With a null callback the fix is dropped, not stored.
        if (callback != null) {
            if (location != null && location.getAMapException().getErrorCode() == 0) {
                owner.location = owner.location == null ? new Location2() : owner.location;
                owner.location.setLatitude(location.getLatitude());
                owner.location.setLongitude(location.getLongitude());
                owner.location.setCity(location.getCity());
                owner.location.setProvince(location.getProvince());
                callback.onLocationReceived(owner.location, 0);
            } else {
                // owner.location is still null here if no fix has ever succeeded.
                callback.onLocationReceived(owner.location, -1);
            }
        }
    }
}
