/*
 * Starts Weibo single sign-on from onCreate and leaves the outcome to WeiboAuthCallback. onCreate
 * builds WeiboAuth from three ShareConfig values, wraps it in an SsoHandler and calls authorize.
 * Results that come back through onActivityResult go to that handler, which reports to the
 * callback. The package-private authListener and accessToken fields are shared with the callback,
 * which reads the first and writes the second.
 */
package cn.ralvonex.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralvonex.sso.image.ShareConfig;
import cn.ralvonex.sso.share.AuthListener;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * A blank, transparent activity that exists only to run the Weibo SSO flow. It finishes itself
 * once the Weibo auth flow reports a result.
 */
public class SinaWBAuthActivity extends Activity {

    private WeiboAuth weiboAuth;
    private SsoHandler ssoHandler;
    AuthListener authListener;
    Oauth2AccessToken accessToken;
    /**
     * Created with a reference to this activity, so the callback can reach its fields and finish
     * it.
     */
    WeiboAuthListener weiboAuthListener = new WeiboAuthCallback(this);

    public void setupTransparentLayout() {

        FrameLayout layout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout.setBackgroundColor(android.R.color.transparent);
        setContentView(layout, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransparentLayout();
        weiboAuth = new WeiboAuth(this, ShareConfig.getConfig("SINA_WB_APPKEY"), ShareConfig.getConfig("SINA_WB_APPREDIRECTURI"), ShareConfig.getConfig("SINA_WB_SCOPE"));
        ssoHandler = new SsoHandler(this, weiboAuth);
        // Read before authorize starts, so the callback, which checks this field, sees the
        // listener from the ShareConfig singleton.
        authListener = ShareConfig.getInstance().getAuthListener();
        ssoHandler.authorize(weiboAuthListener);
    }
}
