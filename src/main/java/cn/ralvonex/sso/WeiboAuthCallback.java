/*
 * Turns the Weibo SDK auth outcome into calls on the activity's AuthListener, then finishes the
 * activity in all three cases. A parsed token is stored in the activity's accessToken field, and a
 * valid one is saved through AccessTokenStore before onComplete is called. An invalid token or a
 * WeiboException becomes onError with code 0.
 */
package cn.ralvonex.sso;

import android.os.Bundle;

import cn.ralvonex.sso.image.AccessTokenStore;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {

    final SinaWBAuthActivity activity;

    WeiboAuthCallback(SinaWBAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // The activity finishes whether or not a listener is set.
        if (activity.authListener != null) {
            activity.authListener.onCancel();
        }
        activity.finish();
    }

    @Override
    public void onComplete(Bundle values) {
        activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (activity.accessToken.isSessionValid()) {
            AccessTokenStore.writeAccessToken(activity, activity.accessToken);
            if (activity.authListener != null) {
                activity.authListener.onComplete();
            }
        } else {
            // When the session is not valid, the bundle's code entry is passed as the error text.
            // Bundle.getString returns null when that key is absent.
            String code = values.getString("code");
            if (activity.authListener != null) {
                activity.authListener.onError(0, code);
            }
        }
        activity.finish();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if (activity.authListener != null) {
            activity.authListener.onError(0, e.getMessage());
        }
        activity.finish();
    }

}
