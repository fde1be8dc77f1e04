package cn.ralvonex.travel.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.ralvonex.sso.ShareDispatcher;
import cn.ralvonex.sso.image.ShareConfig;
import cn.ralvonex.sso.share.AuthListener;
import cn.ralvonex.sso.share.BaseShare;
import cn.ralvonex.sso.share.ShareListener;
import cn.ralvonex.sso.share.ShareParams;
import cn.ralvonex.sso.share.SharePlatformFactory;
import cn.ralvonex.sso.share.ShareQQ;
import cn.ralvonex.sso.share.ShareQZone;
import cn.ralvonex.sso.share.ShareRenRen;
import cn.ralvonex.sso.share.ShareSinaWeibo;
import cn.ralvonex.sso.share.ShareTencentWeibo;
import cn.ralvonex.sso.share.ShareWX;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.wxapi.WXEntryActivity;
import cn.ralvonex.util.UiUtils;

import java.util.HashMap;

/**
 * 分享应用；各分享方式经SharePlatformFactory交给各平台的封装
 */
public class ShareSender extends ShareDispatcher implements ShareListener {
    /**
     * Filled once when the class loads and handed to every platform object in send(). Each value
     * is keyed by that platform's own constant.
     */
    private static final HashMap CONFIG = new HashMap();
    static {
        // The Sina Weibo values come from ShareConfig, not from literals here.
        CONFIG.put(ShareSinaWeibo.SINA_WB_APP_KEY, ShareConfig.getConfig(ShareSinaWeibo.SINA_WB_APP_KEY));
        CONFIG.put(ShareSinaWeibo.SINA_WB_APP_REDIRECTURI, ShareConfig.getConfig(ShareSinaWeibo.SINA_WB_APP_REDIRECTURI));
        CONFIG.put(ShareSinaWeibo.SINA_WB_APP_SCOPE, ShareConfig.getConfig(ShareSinaWeibo.SINA_WB_APP_SCOPE));
        CONFIG.put(ShareWX.WEIXIN_APPID_KEY_NAME, "YOUR_WECHAT_APP_ID");
        CONFIG.put(ShareQQ.QQ_APPID_KEY_NAME, "YOUR_QQ_APP_ID");
        // QQ and QZone are given the same app id value.
        CONFIG.put(ShareQZone.QZONE_APPID_KEY_NAME, "YOUR_QQ_APP_ID");
        // 腾讯微博的App Key须为数字
        CONFIG.put(ShareTencentWeibo.TENCENT_WB_APP_KEY, "0");
        CONFIG.put(ShareTencentWeibo.TENCENT_WB_APP_SECRET, "YOUR_TENCENT_WB_APP_SECRET");
        CONFIG.put(ShareTencentWeibo.TENCENT_WB_APP_REDIRECTURI, "http://passport.example/login/tencentweibo.do");
        CONFIG.put(ShareRenRen.RENREN_APP_ID_NAME, "YOUR_RENREN_APP_ID");
        CONFIG.put(ShareRenRen.RENREN_API_KEY_NAME, "YOUR_RENREN_API_KEY");
        CONFIG.put(ShareRenRen.RENREN_SECRET_KEY_NAME, "YOUR_RENREN_SECRET_KEY");
    }

    /**
     * Used for strings, toasts and starting intents, and as the context the platform factory
     * builds shares with.
     */
    protected final Activity activity;

    public ShareSender(Activity activity) {
        this.activity = activity;
    }

    /**
     * 分享的文字
     */
    protected String getText(String title, String url) {
        // Every message body goes through here. This base text ignores title and url; subclasses
        // override it to put them in.
        return activity.getString(R.string.share_app);
    }

    /**
     * Shares at once when the platform reports itself valid. Otherwise it authorizes first and
     * shares only in onComplete; an auth error or cancel shows the same toasts as a share result.
     */
    private void send(int platform, final ShareParams params) {
        // Gives the platform object for the factory's type constant, which is then configured
        // before use.
        final BaseShare share = SharePlatformFactory.getInstance().getShare(activity, platform);
        share.setConfig(CONFIG);
        share.setShareListener(this);
        if (share.isValid()) {
            share.share(params);
        } else {
            share.anthorize(new AuthListener() {
                public void onComplete() {
                    share.share(params);
                }

                public void onError(int errorType, String errorMsg) {
                    onRespErr(errorType, errorMsg);
                }

                public void onCancel() {
                    onRespCancel();
                }
            });
        }
    }

    /**
     * With a url, sends a web card: the share text is the description and the launcher icon the
     * thumbnail. Without a url, sends plain text in the title. moments chooses Moments over a
     * chat.
     */
    private void sendWX(String title, String url, boolean moments) {
        ShareWX.SharParams params = new ShareWX.SharParams();
        if (url != null) {
            params.mType = ShareWX.TYPE_WEB;
            params.title = title;
            params.description = getText(title, url);
            params.url = url;
            params.thumbResId = R.drawable.ic_launcher;
        } else {
            params.mType = ShareWX.TYPE_TEXT;
            params.title = getText(title, url);
        }
        params.setIsMoments(moments);
        // Registers this listener under the message's transaction before sending, so the result
        // can be passed back to it.
        WXEntryActivity.registerListener(params.transaction, this);
        send(SharePlatformFactory.TYPE_WEIXIN, params);
    }

    @Override
    public void sendSms(String title, String url, String imageUrl) {
        // smsto: with no number leaves the recipient to the user; the text goes in the sms_body
        // extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", getText(title, url));
        activity.startActivity(intent);
    }

    @Override
    public void sendEmail(String title, String url, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // Falls back to the app name when no title is given.
        intent.putExtra(Intent.EXTRA_SUBJECT, title != null ? title : activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getText(title, url));
        activity.startActivity(intent);
    }

    @Override
    public void sendSinaWeibo(String title, String url, String imageUrl) {
        ShareSinaWeibo.ShareMediaParams params = new ShareSinaWeibo.ShareMediaParams();
        params.title = getText(title, url);
        send(SharePlatformFactory.TYPE_WEIBO_SINA, params);
    }

    @Override
    public void sendTencentWeibo(String title, String url, String imageUrl) {
        ShareTencentWeibo.ShareParams params = new ShareTencentWeibo.ShareParams();
        // imageUrl, not url, picks web or text and fills params.url; url reaches the message only
        // through getText.
        params.mType = imageUrl != null ? ShareTencentWeibo.TYPE_WEB : ShareTencentWeibo.TYPE_TEXT;
        params.content = getText(title, url);
        params.url = imageUrl;
        send(SharePlatformFactory.TYPE_TENCENTWEIBO, params);
    }

    @Override
    public void sendWeChat(String title, String url, String imageUrl) {
        sendWX(title, url, false);
    }

    @Override
    public void sendWeChatMoments(String title, String url, String imageUrl) {
        sendWX(title, url, true);
    }

    @Override
    public void sendTwitter(String title, String url, String imageUrl) {
        // A generic plain-text send through a chooser, not a platform object.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getText(title, url));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
    }

    @Override
    public void sendQzone(String title, String url, String imageUrl) {
        ShareQZone.ShareParams params = new ShareQZone.ShareParams();
        params.title = title;
        params.text = getText(title, url);
        params.titleUrl = url;
        // A null imageUrl is still added as an entry.
        params.ImageUrlList.add(imageUrl);
        send(SharePlatformFactory.TYPE_QZONE, params);
    }

    @Override
    public void sendRenren(String title, String url, String imageUrl) {
        ShareRenRen.ShareParams params = new ShareRenRen.ShareParams();
        params.title = title;
        params.comment = getText(title, url);
        // The description repeats the comment text.
        params.description = params.comment;
        params.titleUrl = url;
        send(SharePlatformFactory.TYPE_RENREN, params);
    }

    @Override
    public void sendQq(String title, String url, String imageUrl) {
        ShareQQ.ShareParams params = new ShareQQ.ShareParams();
        params.title = title;
        params.text = getText(title, url);
        params.titleUrl = url;
        params.ImageUrl = imageUrl;
        send(SharePlatformFactory.TYPE_QQ, params);
    }

    /**
     * Platform results only show a toast. Denied and error show the same failure message.
     */
    @Override
    public void onRespOK() {
        UiUtils.showToastResource(activity, R.string.share_completed);
    }

    @Override
    public void onRespCancel() {
        UiUtils.showToastResource(activity, R.string.share_canceled);
    }

    @Override
    public void onRespDenied() {
        UiUtils.showToastResource(activity, R.string.share_failed);
    }

    @Override
    public void onRespErr(int errorType, String errorMsg) {
        UiUtils.showToastResource(activity, R.string.share_failed);
    }
}
