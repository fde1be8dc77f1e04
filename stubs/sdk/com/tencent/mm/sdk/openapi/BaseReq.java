/*
 * Stand-in for the WeChat SDK, written from the app's calls (travel/wxapi/WXEntryActivity with the real names, sso/share/ShareWX and sso/image/BitmapHelper with the obfuscated ones).
 * Common type of requests.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
