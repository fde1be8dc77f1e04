/*
 * Stand-in for the Sina Weibo SDK, written from the app's calls (sso/share/ShareSinaWeibo, sso/SinaWBAuthActivity, sso/WeiboAuthCallback, sso/weibo/AuthorizedRequest).
 * A video item of a Weibo message.
 */
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {
}
