/*
 * Stand-in for the QQ / QZone SDK, written from the app's calls (sso/share/ShareQQ, sso/share/ShareQZone).
 * The token that s.a() gives and the QQ share client takes; it holds the app id.
 */
package com.tencent.connect.b;

public class QQToken {
    final String appId;

    QQToken(String appId) {
        this.appId = appId;
    }
}
