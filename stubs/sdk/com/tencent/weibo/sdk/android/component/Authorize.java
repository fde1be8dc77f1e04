/*
 * Stand-in for the Tencent Weibo SDK, written from the app's calls (sso/share/ShareTencentWeibo, sso/share/ShareTencentWeibo.CallBackListener).
 * The in-app sign-in screen (extras APP_KEY, REDIRECT_URI): it signs in at once, storing an
 * "ACCESS_TOKEN" and "CLIENT_ID" (the APP_KEY extra) through j, and finishes. No web page.
 */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.a.b.j;

import java.util.UUID;

public class Authorize extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Random token stored; the SDK signs in on a web page.
        j.a(this, "ACCESS_TOKEN", "tencent-" + UUID.randomUUID());
        j.a(this, "CLIENT_ID", getIntent().getStringExtra("APP_KEY"));
        finish();
    }
}
