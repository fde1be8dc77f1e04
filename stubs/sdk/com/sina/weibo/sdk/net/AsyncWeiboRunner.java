/*
 * Stand-in for the Sina Weibo SDK, written from the app's calls (sso/share/ShareSinaWeibo, sso/SinaWBAuthActivity, sso/WeiboAuthCallback, sso/weibo/AuthorizedRequest).
 * requestAsync() sends nothing: it answers at once, on the caller's thread, with a posted status
 * as JSON: {"id":<time in ms>,"text":<the "status" parameter>}.
 */
package com.sina.weibo.sdk.net;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AsyncWeiboRunner {
    public static void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        Map<String, Object> status = new LinkedHashMap<String, Object>();
        status.put("id", System.currentTimeMillis());
        status.put("text", String.valueOf(params.values.get("status")));
        listener.onComplete(new JSONObject(status).toString());
    }
}
