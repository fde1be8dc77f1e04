/*
 * Stand-in for the Sina Weibo SDK, written from the app's calls (sso/share/ShareSinaWeibo, sso/SinaWBAuthActivity, sso/WeiboAuthCallback, sso/weibo/AuthorizedRequest).
 * A web page item of a Weibo message; keeps the thumbnail it is given.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject extends BaseMediaObject {
    public String actionUrl;
    public String defaultText;
    private Bitmap thumb;

    public void setThumbImage(Bitmap thumb) {
        this.thumb = thumb;
    }
}
