/*
 * Fetches a captcha image and logs users in against the HTTPS server URL. fetchImageCodeWithSid
 * adds a URL-encoded __sid parameter only when a sid is given and parses "data" with
 * ImageInfo.FACTORY. login puts the user name, password, captcha fields and a stored account's key
 * and cookie into a header map. It posts that map through requestWithCookieMapExtra and parses the
 * reply with UserAccount.PARSER.
 */
package cn.ralvonex.api;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.ImageInfo;
import cn.ralvonex.model.JsonParser;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {
    private static JsonParser defaultParser = UserAccount.PARSER;

    public static ApiResult fetchImageCode(Context context) {
        // An empty sid leaves the URL ending in "imageCode.do?" with no parameter after it.
        return fetchImageCodeWithSid(context, "");
    }

    public static ApiResult fetchImageCodeWithSid(Context context, String sid) {
        StringBuilder sb = new StringBuilder(SettingsHolder.getSettings(context).getHttpsServerUrl());
        sb.append("ssl/imageCode.do?");
        if (!TextUtils.isEmpty(sid)) {
            String sid2 = UrlUtils.encodeUrl(sid);
            sb.append("__sid=").append(sid2);
        }
        return ApiRequest.requestObjectWithExtra(context, sb.toString(), ImageInfo.FACTORY, null);
    }

    public static ApiResult loginWithPassword(Context context, String userName, String password, UserAccount persistent) {
        // Empty vcode and vkey are skipped by the checks in login, so neither is sent.
        return login(context, userName, password, "", "", persistent);
    }

    public static ApiResult login(Context context, String userName, String password, String vcode, String vkey, UserAccount persistent) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getHttpsServerUrl()).append("ssl/login.do");
        Map header = new HashMap();
        // Each field is added only when it is non-empty, so a blank password sends no "password"
        // header at all.
        if (!TextUtils.isEmpty(userName)) {
            header.put("userName", userName);
        }
        if (!TextUtils.isEmpty(password)) {
            header.put("password", password);
        }
        if (!TextUtils.isEmpty(vcode)) {
            header.put("vcode", vcode);
        }
        if (!TextUtils.isEmpty(vkey)) {
            header.put("vkey", vkey);
        }
        if (persistent != null) {
            String key = persistent.getKey();
            if (!TextUtils.isEmpty(key)) {
                header.put("key", key);
            }
            // Unlike key, the stored cookie is put without an emptiness check, so a null cookie
            // becomes a null value in the map.
            header.put("loginCookie", persistent.getCookie());
        }
        // The cookie argument is null, so no "Cookie" entry is added, and the stored login cookie
        // travels only as the "loginCookie" header.
        return ApiRequest.requestWithCookieMapExtra(context, url.toString(), null, header, UserAccount.PARSER, null);
    }
}
