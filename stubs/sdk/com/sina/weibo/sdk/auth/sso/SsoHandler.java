/*
 * Stand-in for the Sina Weibo SDK, written from the app's calls (sso/share/ShareSinaWeibo, sso/SinaWBAuthActivity, sso/WeiboAuthCallback, sso/weibo/AuthorizedRequest).
 * authorize() grants the request at once: the listener's onComplete gets a Bundle with
 * "access_token", "expires_in" (86400 seconds) and "uid". No network, no other app.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    public SsoHandler(Activity activity, WeiboAuth auth) {
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("access_token", "sina-" + UUID.randomUUID());
        values.putString("expires_in", "86400");
        values.putString("uid", "1");
        listener.onComplete(values);
    }

    /**
     * Empty here; the Weibo SDK finishes the app-based sign-in here.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
