/*
 * Shares a ShareMediaParams to Sina Weibo, by one of two routes chosen by whether the Weibo app is
 * installed. With the app, share builds message objects from the params and sends them through
 * IWeiboShareAPI, as a multi or single message depending on the API level the app supports.
 * Without it, share reads the stored OAuth token and posts a status through SinaStatusesApi, with
 * an image or as text only. Results of those direct posts pass through mRequestListener to
 * mShareListener. share stores the params in mShareMediaParams, which the message builders read,
 * so they only run after share has set it.
 */
package cn.ralvonex.sso.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.ralvonex.log.Logger;
import cn.ralvonex.sso.SinaWBAuthActivity;
import cn.ralvonex.sso.image.AccessTokenStore;
import cn.ralvonex.sso.image.BitmapHelper;
import cn.ralvonex.sso.image.ShareConfig;
import cn.ralvonex.sso.weibo.SinaStatusesApi;
import cn.ralvonex.sso.weibo.WeiboError;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;

import java.util.HashMap;

public class ShareSinaWeibo extends BaseShare {

    public static final String SINA_WB_APP_KEY = "SINA_WB_APPKEY";
    public static final String SINA_WB_APP_REDIRECTURI = "SINA_WB_APPREDIRECTURI";
    public static final String SINA_WB_APP_SCOPE = "SINA_WB_SCOPE";
    /**
     * Edge length in pixels of the square webpage thumbnail (150x150).
     */
    private static final int THUMB_SIZE = 150;
    private static final String TAG = "ShareSinaWeibo";
    private final Context mContext;
    /**
     * Created in the constructor and again in setConfig, so the app key comes from whatever
     * ShareConfig holds at each of those calls.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    private Oauth2AccessToken mAccessToken;
    private SinaStatusesApi mStatusesAPI;
    private ShareMediaParams mShareMediaParams;

    public ShareSinaWeibo(Context context) {
        mContext = context;

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, ShareConfig.getConfig(SINA_WB_APP_KEY));

    }

    /**
     * Any load failure is swallowed and leaves the object without a bitmap, yet it is still
     * attached to the message.
     */
    private ImageObject getImageObj(ShareMediaParams params) {
        ImageObject imageObject = new ImageObject();
        Bitmap bmp;
        try {
            bmp = BitmapHelper.loadBitmap(params.imagePath);
            imageObject.setImageObject(bmp);

        } catch (Exception e) {
        }
        return imageObject;
    }

    /**
     * Returned empty; share always passes false for music, video and voice, so this builder and
     * getVoiceObj are not reached from share.
     */
    private MusicObject getMusicObj(ShareMediaParams params) {

        MusicObject musicObject = new MusicObject();
        return musicObject;
    }

    private TextObject getTextObj(ShareMediaParams params) {
        TextObject textObject = new TextObject();
        textObject.text = params.title;
        return textObject;
    }

    private VideoObject getVideoObj(ShareMediaParams params) {
        VideoObject videoObject = new VideoObject();
        videoObject.identify = Utility.generateGUID();
        videoObject.title = params.title;
        videoObject.description = params.description;
        return videoObject;
    }

    private VoiceObject getVoiceObj(ShareMediaParams params) {

        VoiceObject voiceObj = new VoiceObject();
        return voiceObj;
    }

    /**
     * A file image is scaled to exactly 150x150 without keeping its aspect ratio, and the
     * full-size original is recycled because only the scaled copy is kept. If decodeFile returns
     * null, createScaledBitmap throws, the catch leaves no thumbnail, and the object is still
     * returned. With no imagePath, the thumbResId resource is decoded instead.
     */
    private WebpageObject getWebpageObj(ShareMediaParams params) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = params.title;
        mediaObject.description = params.description;

        try {
            if (!TextUtils.isEmpty(params.imagePath)) {
                Bitmap thumb = BitmapFactory.decodeFile(params.imagePath);
                Bitmap bmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                mediaObject.setThumbImage(bmp);

            } else {
                mediaObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), params.thumbResId));
            }
        } catch (Exception e) {
        }

        mediaObject.actionUrl = params.titleUrl;
        mediaObject.defaultText = "示例应用";
        return mediaObject;
    }

    final void logError(String info) {
        Logger.errorMessage(TAG, info);
    }

    /**
     * Nothing is sent, and no listener is called, when the installed app does not support the API.
     * A supported level of 10351 or higher takes the multi-message path; below it the single path
     * is used, which has no voice parameter.
     */
    private void sendMessage(boolean hasText, boolean hasImage, boolean hasWebPage, boolean hasMusic,
                             boolean hasVideo, boolean hasVoice) {
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
            if (supportApi >= 10351) {
                sendMultiMessage(hasText, hasImage, hasWebPage, hasMusic, hasVideo, hasVoice);
            } else {
                sendSingleMessage(hasText, hasImage, hasWebPage, hasMusic, hasVideo);
            }
        }

    }

    /**
     * Text and image go into separate fields, but there is one media slot, so the last set flag
     * wins; with webpage and video both true, video is sent.
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebPage, boolean hasMusic,
                                  boolean hasVideo, boolean hasVoice) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText == true) {
            weiboMessage.textObject = getTextObj(mShareMediaParams);
        }

        if (hasImage == true) {
            weiboMessage.imageObject = getImageObj(mShareMediaParams);
        }

        if (hasWebPage == true) {
            weiboMessage.mediaObject = getWebpageObj(mShareMediaParams);
        }

        if (hasMusic == true) {
            weiboMessage.mediaObject = getMusicObj(mShareMediaParams);
        }

        if (hasVideo == true) {
            weiboMessage.mediaObject = getVideoObj(mShareMediaParams);
        }

        if (hasVoice == true) {
            weiboMessage.mediaObject = getVoiceObj(mShareMediaParams);
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        if (TextUtils.isEmpty(mShareMediaParams.transaction)) {
            mShareMediaParams.buildTransaction();
        }
        request.transaction = mShareMediaParams.transaction;
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
    }

    /**
     * A single message carries one mediaObject, so each later flag replaces the earlier one. With
     * a title and a titleUrl, the text object is overwritten by the webpage object and the title
     * travels only inside the webpage.
     */
    private void sendSingleMessage(boolean hasText, boolean hasImage, boolean hasWebPage, boolean hasMusic,
                                   boolean hasVideo) {

        WeiboMessage weiboMessage = new WeiboMessage();
        if (hasText == true) {
            weiboMessage.mediaObject = getTextObj(mShareMediaParams);
        }

        if (hasImage == true) {
            weiboMessage.mediaObject = getImageObj(mShareMediaParams);
        }

        if (hasWebPage == true) {
            weiboMessage.mediaObject = getWebpageObj(mShareMediaParams);
        }

        if (hasMusic == true) {
            weiboMessage.mediaObject = getMusicObj(mShareMediaParams);
        }

        if (hasVideo == true) {
            weiboMessage.mediaObject = getVideoObj(mShareMediaParams);
        }

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        if (TextUtils.isEmpty(mShareMediaParams.transaction)) {
            mShareMediaParams.buildTransaction();
        }

        request.transaction = mShareMediaParams.transaction;
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
    }

    /**
     * Only a non-empty response counts as success; an empty one produces no listener call at all.
     * Responses are written to the error log through logError.
     */
    private final RequestListener mRequestListener = new RequestListener() {

        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                logError(response);
                if (mShareListener != null) {
                    mShareListener.onRespOK();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            logError(e.getMessage());
            // The exception message is parsed into a WeiboError, and that error's toString becomes
            // the text passed to onRespErr.
            WeiboError error = WeiboError.parse(e.getMessage());
            if (mShareListener != null) {
                mShareListener.onRespErr(0, error.toString());
            }
        }
    };

    /**
     * The status text is the title, then a space and titleUrl when a URL is present. For example,
     * title "Hi" with titleUrl "u" gives "Hi u", and no title with "u" gives " u".
     */
    private void sharedImage(ShareMediaParams params) {

        StringBuilder content = new StringBuilder();
        if (params.hasText()) {
            content.append(params.title);
        }
        if (params.hasWebPage()) {
            content.append(" ");
            content.append(params.titleUrl);
        }

        // If the bitmap fails to load, nothing is posted and the listener is told of the error.
        try {
            Bitmap bitmap = BitmapHelper.loadBitmap(params.imagePath);
            mStatusesAPI.uploadStatusWithImage(content.toString(), bitmap, null, null, mRequestListener);
        } catch (Exception e) {
            logError(String.valueOf(e.getMessage()));
            if (mShareListener != null) {
                mShareListener.onRespErr(0, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * With an empty title and a null titleUrl, the status sent is an empty string.
     */
    private void sharedText(ShareMediaParams params) {

        StringBuilder content = new StringBuilder();
        if (params.hasText()) {
            content.append(params.title);
        }
        if (params.hasWebPage()) {
            content.append(" ");
            content.append(params.titleUrl);
        }

        mStatusesAPI.updateStatus(content.toString(), null, null, mRequestListener);
    }

    @Override
    public void anthorize(AuthListener listener) {
        // mType records whether the last action was authorize or share.
        mType = TYPE_ANTHORIZE;
        logError("anthorize");
        // The listener is parked in the ShareConfig singleton because the auth result arrives in
        // SinaWBAuthActivity, not in this object.
        ShareConfig.getInstance().setAuthListener(listener);
        Intent it = new Intent(mContext, SinaWBAuthActivity.class);
        mContext.startActivity(it);
    }

    @Override
    public boolean isAppInstalled(String packageName) {
        // packageName is not used; the check is always for the Weibo app.
        return mWeiboShareAPI.isWeiboAppInstalled();
    }

    @Override
    public boolean isValid() {
        // Without the app installed, valid only when a stored token has an expiry time at or after
        // now. With the app installed, the app is registered and true is returned.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            mAccessToken = AccessTokenStore.readAccessToken(mContext);
            if (mAccessToken != null && mAccessToken.getExpiresTime() >= System.currentTimeMillis()) {
                logError("mAccessToken: valid");
                return true;
            }
            return false;
        } else {
            mWeiboShareAPI.registerApp();
            return true;
        }
    }

    @Override
    public void setConfig(HashMap data) {
        super.setConfig(data);
        // The map is stored in ShareConfig before the API is recreated, so the app key lookup on
        // the next line runs after the new map is in place.
        ShareConfig.getInstance().setConfigMap(mConfigMap);

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, ShareConfig.getConfig(SINA_WB_APP_KEY));
    }

    @Override
    public void share(ShareParams params) {
        // Any other params type is logged and dropped without notifying mShareListener.
        if (!(params instanceof ShareMediaParams)) {
            Logger.errorMessage(TAG, "shareParams must is SharMediaParams");
            return;
        }
        mType = TYPE_SHARED;
        logError("share");

        mShareMediaParams = (ShareMediaParams) params;

        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            mAccessToken = AccessTokenStore.readAccessToken(mContext);
            // The token is read again and a new SinaStatusesApi is built on every share, so a
            // token saved by a recent authorize is picked up.
            mStatusesAPI = new SinaStatusesApi(mAccessToken);

            if (mShareMediaParams.hasImage()) {
                // 图文直接分享
                sharedImage(mShareMediaParams);
            } else {
                // 直接分享文本
                sharedText(mShareMediaParams);
            }
        } else {
            boolean text = mShareMediaParams.hasText();
            boolean image = mShareMediaParams.hasImage();
            boolean webpage = mShareMediaParams.hasWebPage();
            // Only text, image and webpage can be requested through share; the other media kinds
            // are fixed off.
            boolean music = false;
            boolean video = false;
            boolean voice = false;

            sendMessage(text, image, webpage, music, video, voice);
        }

    }

    /**
     * hasImage is true only when titleUrl is null and imagePath is set, so a link outranks an
     * image. hasWebPage checks only for null, so an empty titleUrl still counts as a webpage.
     */
    public static class ShareMediaParams extends ShareParams {
        public String imagePath;
        public String transaction;
        public String description;
        public int thumbResId;
        public int mType;

        public void buildTransaction() {
            transaction = String.valueOf(System.currentTimeMillis());
        }

        public boolean hasImage() {
            return !hasWebPage() && imagePath != null;
        }

        public boolean hasText() {
            return !TextUtils.isEmpty(title);
        }

        public boolean hasWebPage() {
            return titleUrl != null;
        }
    }
}
