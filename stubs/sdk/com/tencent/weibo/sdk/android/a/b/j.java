/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * Obfuscated preference helper: a(Context, key) reads and a(Context, key, value) writes a string
 * in the SharedPreferences file "tencent_weibo".
 */
package com.tencent.weibo.sdk.android.a.b;

import android.content.Context;

public class j {
    public static String a(Context context, String key) {
        return context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void a(Context context, String key, String value) {
        context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
