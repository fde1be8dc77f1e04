/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * Obfuscated SSO listener.
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface b {
    void onAuthPassed(String name, c token);

    void onAuthFail(int error, String message);

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();
}
