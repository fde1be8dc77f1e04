/*
 * Stand-in for the WeChat SDK, written from the app's calls (travel/wxapi/WXEntryActivity with the real names, sso/share/ShareWX and sso/image/BitmapHelper with the obfuscated ones).
 * Receives the requests and responses that IWXAPI.handleIntent finds in an Intent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
