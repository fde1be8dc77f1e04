/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * Obfuscated SSO token: a access token, b expiry in seconds, d open id.
 */
package com.tencent.weibo.sdk.android.component.sso;

public class c {
    public String a;
    public long b;
    public String d;

    public c(String accessToken, long expiresIn, String openId) {
        a = accessToken;
        b = expiresIn;
        d = openId;
    }
}
