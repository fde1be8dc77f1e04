/*
 * Sends log and recommendation requests to the default server through requestWithCookieMap with a
 * null parser, so a successful result carries the raw "data" object. sendLog appends a path
 * supplied by the caller after "android/log". isOfflineReading builds that path as a query string
 * and reports whether the server answered with success.
 */
package cn.ralvonex.api;

import android.content.Context;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.util.StringUtils;
import cn.ralvonex.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class MiscApi {
    public static ApiResult sendLog(Context context, String path) {
        StringBuilder sb = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append("android/log");
        Map headers = new HashMap();
        // The path is appended as it is, with no encoding, so the caller must pass a valid URL
        // suffix.
        sb.append(path);
        return ApiRequest.requestWithCookieMap(context, sb.toString(), null, headers, null);
    }

    public static ApiResult sendRecommendation(Context context, String title, String detail, String category, String sendUser, String cookie) {
        StringBuilder sb = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        sb.append("service/recomStand");
        Map headers = new HashMap();
        // The title goes out as "contact" and the detail as "content". Both are URL-encoded.
        sb.append("?contact=").append(UrlUtils.encodeUrl(title));
        sb.append("&content=").append(UrlUtils.encodeUrl(detail));
        sb.append("&type=");
        // An empty category falls back to "experience". A non-empty one is appended without URL
        // encoding.
        if (StringUtils.isEmpty(category)) {
            sb.append("experience");
        } else {
            sb.append(category);
        }
        if (!StringUtils.isEmpty(sendUser)) {
            sb.append("&userName=").append(UrlUtils.encodeUrl(sendUser));
        }
        return ApiRequest.requestWithCookieMap(context, sb.toString(), cookie, headers, null);
    }

    public static boolean isOfflineReading(Context context, String typeName, String typeAddress) {
        StringBuilder param = new StringBuilder();
        param.append("?url=/v/forumStand/offline/reading");
        param.append("&type=DL");
        param.append("&t=");
        // typeName and typeAddress are not encoded, so characters like '&' in them would split the
        // query.
        param.append(typeName);
        param.append("&typeurl=");
        param.append(typeAddress);
        ApiResult result = sendLog(context, param.toString());
        // Returns false on a network error, a data error, or any "success" value other than 1.
        return result != null && result.isSuccess();
    }
}
