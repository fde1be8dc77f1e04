/*
 * Stand-in for the WeChat SDK, written from the app's calls (travel/wxapi/WXEntryActivity with the real names, sso/share/ShareWX and sso/image/BitmapHelper with the obfuscated ones).
 * createWXAPI() gives the same API object as the obfuscated n.a().
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /**
     * checkSignature is ignored; the WeChat SDK uses it to check WeChat's app signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return n.a(context, appId);
    }
}
