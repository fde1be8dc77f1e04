/*
 * Stand-in for the QQ / QZone SDK, written from the app's calls (sso/share/ShareQQ, sso/share/ShareQZone).
 * Obfuscated QQ auth: a(appId, Context) makes it, a() gives its token.
 */
package com.tencent.connect.b;

import android.content.Context;

public class s {
    private final QQToken token;

    private s(String appId) {
        token = new QQToken(appId);
    }

    public static s a(String appId, Context context) {
        return new s(appId);
    }

    public QQToken a() {
        return token;
    }
}
