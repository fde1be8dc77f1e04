/*
 * Stand-in for the Sina Weibo SDK, written from the app's calls (sso/share/ShareSinaWeibo, sso/SinaWBAuthActivity, sso/WeiboAuthCallback, sso/weibo/AuthorizedRequest).
 * Common type of the media objects that WeiboMessage and WeiboMultiMessage carry.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
}
