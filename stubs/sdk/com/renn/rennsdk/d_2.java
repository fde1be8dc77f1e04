/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * Obfuscated login listener.
 */
package com.renn.rennsdk;

public interface d_2 {
    void onLoginSuccess();

    void onLoginCanceled();
}
