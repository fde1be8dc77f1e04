/*
 * Stand-in for the WeChat SDK, written from the app's calls (travel/wxapi/WXEntryActivity with the real names, sso/share/ShareWX and sso/image/BitmapHelper with the obfuscated ones).
 * Obfuscated send-message request: a transaction, b message, c_3 scene (0 chat, 1 moments).
 */
package com.tencent.mm.sdk.openapi;

public class j extends BaseReq {
    public String a;
    public WXMediaMessage b;
    public int c_3;
}
