/*
 * Sends WeChat messages through the WeChat SDK as plain text, as a web page with a thumbnail, or
 * as an image, to either a chat or moments. setConfig must run before anything else, since it
 * creates mWXAPI from the app id in the config map and registers that id; isValid, checkIsMoments
 * and share all use mWXAPI. share dispatches on SharParams.mType to a builder that fills a
 * WXMediaMessage, and getMsgReq wraps it with the params' transaction and target scene. anthorize
 * does nothing for this platform.
 */
package cn.ralvonex.sso.share;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.ralvonex.sso.image.BitmapHelper;
import cn.ralvonex.sso.ShareType;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;
import com.tencent.mm.sdk.platformtools.o;

import java.util.HashMap;

public class ShareWX extends BaseShare {

	public static final int TYPE_IMAGE = 0; // 分享图片
	public static final int TYPE_WEB = 1; // 分享网页
	public static final int TYPE_TEXT = 2; // 分享文字
	public static final String WEIXIN_APPID_KEY_NAME = "WX_APP_ID";

	/**
	 * Compared against mWXAPI.b() in checkIsMoments; a lower value makes moments count as
	 * unsupported.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	/** 发送请求的API */
	private e mWXAPI; // 微信API
	private final Context mContext;
	
	
	
	public ShareWX(Context context) {
		this.mContext = context;
	}
	
	@Override
	public void anthorize(AuthListener listener) {
		
	}
	
	/**
	 * 是否有效 
	 */
	@Override
	public boolean isValid() {
		// mWXAPI is null until setConfig has run.
		return mWXAPI.a();
	}
	
	@Override
	public void setConfig(HashMap configMap) {
		super.setConfig(configMap);
		String appId = (String) configMap.get(WEIXIN_APPID_KEY_NAME);
		this.mWXAPI = n.a(mContext, appId);
		// 将应用的appId注册到微信
		mWXAPI.a(appId);
	}

	// 微信是否支持分享到朋友圈
	public boolean checkIsMoments() {
		int wxSdkVersion = mWXAPI.b();
		return (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION);
	}

	private j getMsgReq(SharParams param, WXMediaMessage msg) {
		j req = new j();
		// setIsMoments fills transaction; if isMoments is set directly instead, transaction keeps
		// whatever it already held.
		req.a = param.transaction;
		req.b = msg;
		// 1：朋友圈，0：会话
		req.c_3 = param.isMoments ? 1 : 0;		
		return req;
	}

	// 文字
	private void shareText(SharParams param) {
		WXTextObject textObj = new WXTextObject();
		// The text body comes from title, not description, and is reused as the message
		// description.
		textObj.text = param.title;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = param.title;

		mWXAPI.a(getMsgReq(param, msg));
	}

	// 网页+图片
	private void shareWeb(SharParams param) {
		WXWebpageObject wXWebpageObject = new WXWebpageObject();
		wXWebpageObject.webpageUrl = param.url;
		WXMediaMessage msg = new WXMediaMessage(wXWebpageObject);
		msg.title = param.title;
		msg.description = param.description;
		
		// A local image file takes precedence; otherwise the thumbnail is made from the drawable
		// resource thumbResId.
		if (!TextUtils.isEmpty(param.imagePath)) {
			msg.thumbData = BitmapHelper.createCompressedThumbnail(param.imagePath);
		} else {
			msg.thumbData = o.a(BitmapFactory.decodeResource(mContext.getResources(), param.thumbResId), true);
		}
		mWXAPI.a(getMsgReq(param, msg));
	}

	// 图片
	private void shareImage(SharParams param) {
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(param.imagePath);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The thumbnail is built from the same file that the image object points at.
		msg.thumbData = BitmapHelper.createThumbnail(param.imagePath);
		mWXAPI.a(getMsgReq(param, msg));
	}

	@Override
	public void share(ShareParams param) {
		// Callers must pass SharParams; an mType outside the three constants sends nothing.
		SharParams obj = (SharParams) param;

		switch (obj.mType) {
		case TYPE_WEB:
			shareWeb(obj);
			break;
		case TYPE_IMAGE:

			shareImage(obj);
			break;
		case TYPE_TEXT:
			shareText(obj);
			break;

		default:
			break;
		}
	}

	public static class SharParams extends ShareParams {
		public int mType; // 微信分享的类型
		public String title; // 微信内容
		public String description; // 摘要
		public String url; // 文章链接
		public String imagePath; // 图片路径
		public int thumbResId; // 图片资源ID
		public String transaction;
		public boolean isMoments; // 是否分享到朋友圈

		/**
		 * Returns the ShareType's string followed by the current time in milliseconds, so two
		 * calls for the same target within one millisecond give equal strings.
		 */
		public String buildTransaction(boolean isMoment) {
			ShareType type = isMoment ? ShareType.WXMOMENTS_TYPE
					: ShareType.WXCHAT_TYPE;
			return (type == null) ? String.valueOf(System.currentTimeMillis())
					: type.toString() + System.currentTimeMillis();
		}

		/**
		 * Use this setter rather than the field, so that transaction always matches the chosen
		 * target.
		 */
		public void setIsMoments(boolean isMoments) {
			this.isMoments = isMoments;
			this.transaction = buildTransaction(isMoments);
		}
	}
}
