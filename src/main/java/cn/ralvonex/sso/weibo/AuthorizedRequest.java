/*
 * Base for Weibo API requests that carry an OAuth access token given when the object is built;
 * subclasses call sendRequest.
 */
package cn.ralvonex.sso.weibo;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class AuthorizedRequest {

    private static final String TAG = AuthorizedRequest.class.getName();

    protected Oauth2AccessToken token;

    public AuthorizedRequest(Oauth2AccessToken accessToken) {
        token = accessToken;
    }

    protected void sendRequest(String reqUrl, WeiboParameters params, String httpMethod, RequestListener listener) {
        // A null token, params or listener, or an empty URL or method, is only logged, and the
        // listener is never called.
        if (null == token || TextUtils.isEmpty(reqUrl) || null == params || TextUtils.isEmpty(httpMethod) || null == listener) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }
        // Writes the token into the caller's params before the request is sent asynchronously.
        params.put("access_token", token.getToken());
        AsyncWeiboRunner.requestAsync(reqUrl, params, httpMethod, listener);
    }
}
