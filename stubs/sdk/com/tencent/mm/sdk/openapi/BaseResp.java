/*
 * Stand-in for the WeChat SDK, written from the app's calls (travel/wxapi/WXEntryActivity with the real names, sso/share/ShareWX and sso/image/BitmapHelper with the obfuscated ones).
 * A response: error code (0 ok, -2 cancelled, -4 denied) and the request's transaction.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
    public String transaction;
}
