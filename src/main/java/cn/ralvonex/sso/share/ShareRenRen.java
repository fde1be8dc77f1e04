/*
 * Shares content through the rennsdk client held in one static field. setConfig builds that client
 * once, from the ApiKey, SecretKey and AppId config entries and a fixed scope string. anthorize,
 * isValid, login and share all use the client, so setConfig has to run first. share uploads the
 * image first when imagePath is set, and posts a feed carrying the returned image url if the
 * response has one. Without an image path it posts a feed with no image. Every outcome reaches
 * mShareListener as onRespOK or onRespErr, and only when a listener is set.
 */
package cn.ralvonex.sso.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renn.rennsdk.b.b;
import com.renn.rennsdk.b.c;
import com.renn.rennsdk.c_2;
import com.renn.rennsdk.d.a;
import com.renn.rennsdk.d_2;
import com.renn.rennsdk.i;
import com.renn.rennsdk.m;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

public class ShareRenRen extends BaseShare {
    public static final String RENREN_API_KEY_NAME = "ApiKey";
    public static final String RENREN_SECRET_KEY_NAME = "SecretKey";
    public static final String RENREN_APP_ID_NAME = "AppId";
    static final String TAG = ShareRenRen.class.getSimpleName();
    /**
     * Static, so the first setConfig call fixes the client and its keys for every instance; later
     * setConfig calls keep that client even when their config carries different keys.
     */
    private static c_2 rennClient;
    private final Activity mContext;
    private String mAppId = "";
    private String mApiKey = "";
    private String mSecretKey = "";

    public ShareRenRen(Context context) {
        // The cast throws ClassCastException unless the context is an Activity, and mContext is
        // later handed to the client in anthorize and login.
        this.mContext = (Activity) context;

    }

    // share feed
    private void sendFeed(a feed) throws c {
        // The failure callback only logs errorCode and errorMessage and reports code 0 with the
        // fixed text "error"; success reports onRespOK.
        rennClient.b().a(feed, new i() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "errorMessage:" + errorMessage + "errorCode:" + errorCode);

                if (null != mShareListener) {
                    mShareListener.onRespErr(0, "error");
                }

            }

            @Override
            public void onSuccess(m response) {
                if (null != mShareListener) {
                    Log.d(TAG, "share feed success");

                    mShareListener.onRespOK();
                }
            }
        });
    }

    /**
     * Passes the title, comment, titleUrl and description of shareParams into feed. A null
     * imageUrl leaves the image part unset, which is the text-only path that share takes when
     * imagePath is null.
     */
    final void shareFeed(ShareParams shareParams, String imageUrl) {
        a feed = new a();

        feed.b(shareParams.title);
        feed.a(shareParams.comment);
        feed.e(shareParams.titleUrl);
        feed.d(shareParams.description);
        if (imageUrl != null) {
            feed.c(imageUrl);
        }
        try {
            sendFeed(feed);
        } catch (b e) {
            e.printStackTrace();
            if (null != mShareListener) {
                mShareListener.onRespErr(0, "error");
            }
        }
    }

    private void sharePhoto(com.renn.rennsdk.d.b photoRequestParam,
                            final ShareParams shareParams) throws c {
        // On success the url of the first entry in the response's "images" array is taken. A
        // non-empty url triggers shareFeed and returns, so the listener hears the result of the
        // feed post instead. A null response, a missing "images" or "url" key, or an empty url all
        // fall through to an "error" report. On failure the server's errorMessage is passed on.
        rennClient.b().a(photoRequestParam, new i() {
            @Override
            public void onSuccess(m response) {
                if (response != null) {
                    Log.d(TAG, "sharePhoto is success");
                    try {
                        JSONObject result = response.a();
                        if (result.has("images")) {
                            JSONArray photoList = result.getJSONArray("images");
                            // An empty "images" array makes getJSONObject(0) throw JSONException,
                            // which the catch below reports.
                            JSONObject photo = photoList.getJSONObject(0);
                            if (photo.has("url")) {
                                String photoPath = photo.getString("url");
                                if (!TextUtils.isEmpty(photoPath)) {

                                    Log.d(TAG, "share is photo");
                                    Log.d(TAG, "share photo iamgeUrl is:" + photoPath);
                                    // post the uploaded photo's url as a feed
                                    shareFeed(shareParams, photoPath);
                                    return;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != mShareListener) {
                            mShareListener.onRespErr(0, "error");
                        }
                    }

                }
                if (null != mShareListener) {
                    mShareListener.onRespErr(0, "error");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != mShareListener) {
                    mShareListener.onRespErr(0, errorMessage);
                }
            }

        });
    }

    @Override
    public void anthorize(final AuthListener listener) {
        // The callback is registered before the call with mContext, so login success maps to
        // listener.onComplete and cancel to listener.onCancel.
        rennClient.a(new d_2() {

            @Override
            public void onLoginSuccess() {
                listener.onComplete();
            }

            @Override
            public void onLoginCanceled() {
                listener.onCancel();
            }
        });
        rennClient.a(mContext);

    }

    @Override
    public boolean isValid() {
        return rennClient.a();
    }

    public void login(d_2 listener) {
        rennClient.a(mContext);
    }

    @Override
    public void setConfig(HashMap data) {
        super.setConfig(data);

        if (rennClient == null) {
            rennClient = c_2.a((Context) mContext);
            // Without a config map the three keys stay empty strings; a map missing an entry gives
            // null for that key.
            if (mConfigMap != null) {
                mAppId = (String) mConfigMap.get(RENREN_APP_ID_NAME);
                mApiKey = (String) mConfigMap.get(RENREN_API_KEY_NAME);
                mSecretKey = (String) mConfigMap.get(RENREN_SECRET_KEY_NAME);

            }
            rennClient.a(mAppId, mApiKey, mSecretKey);

            // Space-separated permission names, sent together with the "bearer" value set on the
            // next lines.
            String scope = "read_user_blog read_user_photo read_user_status read_user_album "
                    + "read_user_comment read_user_share publish_blog publish_share "
                    + "send_notification photo_upload status_update create_album "
                    + "publish_comment publish_feed";
            rennClient.a(scope);
            rennClient.c("bearer");

        }

    }

    @Override
    public void share(cn.ralvonex.sso.share.ShareParams shareParams) {
        ShareParams renrenShareParams = (ShareParams) shareParams;
        // A non-null imagePath selects the photo upload; the description and the File go into the
        // photo request, and the file is not checked for existence here.
        if (renrenShareParams.imagePath != null) {
            // share photo
            com.renn.rennsdk.d.b photo = new com.renn.rennsdk.d.b();
            photo.a(renrenShareParams.description);
            photo.a(new File(renrenShareParams.imagePath));
            try {
                sharePhoto(photo, renrenShareParams);
            } catch (b e) {
                if (null != mShareListener) {
                    mShareListener.onRespErr(0, "error");
                }
                e.printStackTrace();
            }
        } else {
            shareFeed(renrenShareParams, null);
        }
    }

    public static class ShareParams extends cn.ralvonex.sso.share.ShareParams {
        public String imagePath;
        public String comment;
        public String description;
        public String title;
        public String titleUrl;
    }

}
