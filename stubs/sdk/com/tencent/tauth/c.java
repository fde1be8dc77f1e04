/*
 * Stand-in for the QQ / QZone SDK, written from the app's calls (sso/share/ShareQQ, sso/share/ShareQZone).
 * Obfuscated QZone client: a(appId, Context) makes it; a(Activity, Bundle, listener) accepts the
 * share and calls the listener's onComplete with {"ret":0}. No network.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;

public class c {
    public static c a(String appId, Context context) {
        return new c();
    }

    public void a(Activity activity, Bundle params, b listener) {
        listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
    }
}
