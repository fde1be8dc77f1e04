package cn.ralvonex.sso.weibo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 新浪微博发布微博的接口
 */
public class SinaStatusesApi extends AuthorizedRequest {

    private static final String STATUSES_URL = "https://api.weibo.com/2/statuses/";

    public SinaStatusesApi(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    public void updateStatus(String content, String lat, String lon, RequestListener listener) {
        sendRequest(STATUSES_URL + "update.json", buildParams(content, lat, lon), "POST", listener);
    }

    public void uploadStatusWithImage(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        WeiboParameters params = buildParams(content, lat, lon);
        params.put("pic", bitmap);
        sendRequest(STATUSES_URL + "upload.json", params, "POST", listener);
    }

    private WeiboParameters buildParams(String content, String lat, String lon) {
        WeiboParameters params = new WeiboParameters();
        params.put("status", content);
        if (!TextUtils.isEmpty(lon)) {
            params.put("long", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        return params;
    }
}
