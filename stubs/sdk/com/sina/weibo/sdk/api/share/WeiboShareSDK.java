/*
 * Stand-in for the Sina Weibo SDK, written from the app's calls (sso/share/ShareSinaWeibo, sso/SinaWBAuthActivity, sso/WeiboAuthCallback, sso/weibo/AuthorizedRequest).
 * The share API it hands out reports that no Weibo app is installed, so the app posts through
 * its statuses API (AsyncWeiboRunner), which reports completion; a request sent anyway is
 * accepted (true).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean isWeiboAppInstalled() {
                return false;
            }

            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            public int getWeiboAppSupportAPI() {
                return 0;
            }

            public boolean registerApp() {
                return true;
            }

            public boolean sendRequest(BaseRequest request) {
                return true;
            }
        };
    }
}
