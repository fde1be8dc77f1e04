/*
 * Stand-in for the QQ / QZone SDK, written from the app's calls (sso/share/ShareQQ, sso/share/ShareQZone).
 * Obfuscated QQ share client: a(Activity, Bundle, listener) accepts the share and calls the
 * listener's onComplete with {"ret":0}. No network, no QQ app.
 */
package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.b.QQToken;
import com.tencent.tauth.b;

import org.json.JSONObject;

import java.util.Collections;

public class a {
    public a(Context context, QQToken token) {
    }

    public void a(Activity activity, Bundle params, b listener) {
        listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
    }
}
