/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * Obfuscated Weibo API: each a(...) post (text; text and Bitmap; text and image URL) is accepted
 * at once and the callback gets a result whose c() is true. No network.
 */
package com.tencent.weibo.sdk.android.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.b.e;

public class h {
    public h(com.tencent.weibo.sdk.android.b.a account) {
    }

    public void a(Context context, String content, String format, double longitude, double latitude,
                  int syncFlag, int compatibleFlag, com.tencent.weibo.sdk.android.c.a callback, Class<?> resultClass, int resultType) {
        // Reports success at once with no request; the SDK posts over HTTP and may fail.
        callback.onResult(new e(true));
    }

    public void a(Context context, String content, String format, double longitude, double latitude, Bitmap pic,
                  int syncFlag, int compatibleFlag, com.tencent.weibo.sdk.android.c.a callback, Class<?> resultClass, int resultType) {
        callback.onResult(new e(true));
    }

    public void a(Context context, String content, String format, double longitude, double latitude, String picUrl,
                  int syncFlag, int compatibleFlag, com.tencent.weibo.sdk.android.c.a callback, Class<?> resultClass, int resultType) {
        callback.onResult(new e(true));
    }
}
