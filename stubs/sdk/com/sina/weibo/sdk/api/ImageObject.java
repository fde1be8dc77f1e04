/*
 * Stand-in for the Sina Weibo SDK, written from the app's calls (sso/share/ShareSinaWeibo, sso/SinaWBAuthActivity, sso/WeiboAuthCallback, sso/weibo/AuthorizedRequest).
 * An image item of a Weibo message; keeps the bitmap it is given.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    private Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
