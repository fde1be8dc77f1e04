/*
 * Holds the error, error_code and request fields of a Weibo error response and prints them on one
 * line.
 */
package cn.ralvonex.sso.weibo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboError {

    public String request;
    public String error;
    public String errorCode;

    public static WeiboError parse(String jsonString) {

        WeiboError error = null;
        // Null or empty input returns null, while invalid JSON still returns an object whose
        // fields are all null.
        if (!TextUtils.isEmpty(jsonString)) {
            error = new WeiboError();
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // optString gives an empty string for a key that is missing.
                error.error = jsonObject.optString("error");
                error.errorCode = jsonObject.optString("error_code");
                error.request = jsonObject.optString("request");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return error;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("error: " + error + ", ");
        sb.append("error_code: " + errorCode + ", ");
        sb.append("request: " + request);
        return sb.toString();
    }
}
