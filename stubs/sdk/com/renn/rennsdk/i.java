/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * Obfuscated API callback.
 */
package com.renn.rennsdk;

public interface i {
    void onSuccess(m response);

    void onFailed(String errorCode, String errorMessage);
}
