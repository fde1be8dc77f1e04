/*
 * Stand-in for the AMap location SDK, written from the app's calls (travel/callback/LocationHelper, SimpleLocationListener, LogLocationListener).
 * The error of a fix: code 0 means success.
 */
package com.amap.api.location;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
