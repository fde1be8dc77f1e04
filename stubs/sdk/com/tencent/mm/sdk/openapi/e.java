/*
 * Stand-in for the WeChat SDK, written from the app's calls (travel/wxapi/WXEntryActivity with the real names, sso/share/ShareWX and sso/image/BitmapHelper with the obfuscated ones).
 * Obfuscated IWXAPI: a(String) registers the app, a() says WeChat is installed and supports the
 * API, b() gives its API level, a(j) sends a request.
 */
package com.tencent.mm.sdk.openapi;

public interface e extends IWXAPI {
    boolean a(String appId);

    boolean a();

    int b();

    boolean a(j req);
}
