/*
 * Takes an AMap location result, copies it into the LocationHelper's shared location and reports
 * success or failure to the callback, logging each step. Only the AMapLocation overload does any
 * work; the four plain Android listener methods are empty.
 */
package cn.ralvonex.travel.callback;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import cn.ralvonex.model.Location2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class LogLocationListener implements AMapLocationListener {

    final LocationHelper owner;
    final LocationCallback callback;

    LogLocationListener(LocationHelper owner, LocationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location l) {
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
        Log.v(LocationHelper.TAG, "getLocation 2");
        // With a null callback nothing is stored, so the helper's location changes only when a
        // caller is waiting for the result.
        if (callback != null) {
            // This log line only dereferences location when it is not null.
            Log.v(LocationHelper.TAG, "getLocation 3  " + (location == null ? null : location.getAMapException().getErrorMessage()));
            if (location != null && location.getAMapException().getErrorCode() == 0) {
                // The existing Location2 is reused and overwritten in place, so any caller still
                // holding it sees the new coordinates.
                owner.location = owner.location == null ? new Location2() : owner.location;
                owner.location.setLatitude(location.getLatitude());
                owner.location.setLongitude(location.getLongitude());
                owner.location.setCity(location.getCity());
                owner.location.setProvince(location.getProvince());
                callback.onLocationReceived(owner.location, 0);
            } else {
                Log.v(LocationHelper.TAG, "getLocation 4 ");
                // On failure the previous location, possibly null, is passed with -1. Callers must
                // check the code before trusting the value.
                callback.onLocationReceived(owner.location, -1);
            }
        }
    }
}
