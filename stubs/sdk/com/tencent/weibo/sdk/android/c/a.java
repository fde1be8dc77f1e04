/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * Obfuscated HTTP callback: receives the result of a post.
 */
package com.tencent.weibo.sdk.android.c;

public interface a {
    void onResult(Object result);
}
