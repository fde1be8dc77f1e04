/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * Obfuscated RennClient: a(Context) gives the one client; a(appId, apiKey, secret), a(scope) and
 * c(tokenType) set it up; a(d_2) sets the login listener; a(Activity) signs in at once and calls
 * the listener's onLoginSuccess; a() says whether signed in; b() gives the API service.
 */
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;

public class c_2 {
    private static c_2 instance;
    private final RennService service = new RennService();
    private d_2 loginListener;
    private boolean loggedIn;

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public void a(String appId, String apiKey, String secretKey) {
    }

    public void a(String scope) {
    }

    public void c(String tokenType) {
    }

    public void a(d_2 listener) {
        loginListener = listener;
    }

    public void a(Activity activity) {
        loggedIn = true;
        if (loginListener != null) {
            loginListener.onLoginSuccess();
        }
    }

    public boolean a() {
        return loggedIn;
    }

    public RennService b() {
        return service;
    }
}
