/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * Obfuscated post result: c() says whether it succeeded.
 */
package com.tencent.weibo.sdk.android.b;

public class e {
    private final boolean ok;

    public e(boolean ok) {
        this.ok = ok;
    }

    public boolean c() {
        return ok;
    }
}
