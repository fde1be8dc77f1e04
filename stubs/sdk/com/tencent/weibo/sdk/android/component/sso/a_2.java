/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * Obfuscated SSO helper: a(Context, appId, secret, listener) registers the listener, a(Context,
 * String) signs in at once (the listener's onAuthPassed gets a token valid for 86400 seconds),
 * a(Context) unregisters. No Tencent Weibo app.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

import java.util.UUID;

public class a_2 {
    private static b listener;

    public static void a(Context context, long appId, String appSecret, b authListener) {
        listener = authListener;
    }

    /**
     * Never calls onWeiBoNotInstalled; the SDK launches the Weibo app for this.
     */
    public static void a(Context context, String account) {
        if (listener != null) {
            listener.onAuthPassed("weibo_user", new c("tencent-" + UUID.randomUUID(), 86400L, "openid-1"));
        }
    }

    public static void a(Context context) {
        listener = null;
    }
}
