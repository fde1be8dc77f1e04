/*
 * Stand-in for the WeChat SDK, written from the app's calls (travel/wxapi/WXEntryActivity with the real names, sso/share/ShareWX and sso/image/BitmapHelper with the obfuscated ones).
 * The API object (real name); the obfuscated e extends it, and n holds the one implementation.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
