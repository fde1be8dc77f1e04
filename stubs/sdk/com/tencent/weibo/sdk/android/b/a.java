/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * Obfuscated account: holds the access token.
 */
package com.tencent.weibo.sdk.android.b;

public class a {
    final String accessToken;

    public a(String accessToken) {
        this.accessToken = accessToken;
    }
}
