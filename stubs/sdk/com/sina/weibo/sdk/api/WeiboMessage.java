/*
 * Stand-in for the Sina Weibo SDK, written from the app's calls (sso/share/ShareSinaWeibo, sso/SinaWBAuthActivity, sso/WeiboAuthCallback, sso/weibo/AuthorizedRequest).
 * A single-item Weibo message.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
