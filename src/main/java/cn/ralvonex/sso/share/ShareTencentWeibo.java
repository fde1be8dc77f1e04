/*
 * Wraps the Tencent Weibo SDK so the app can authorize a user and post a status as plain text, as
 * text with a local image file, or as text with an image link. setConfig must run first, because
 * auth parses mAppKey and the Authorize fallback forwards the key and redirect URI. Posting needs
 * mWeiboAPI, which only createWeiboAPI builds; it is reached either from isValid returning true or
 * from a successful login in mOnAuthListener. share picks one of three private senders from
 * ShareParams.mType, and every post reports back through the same CallBackListener to
 * mShareListener.
 */
package cn.ralvonex.sso.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.a.b.j;
import com.tencent.weibo.sdk.android.a.h;
import com.tencent.weibo.sdk.android.b.a;
import com.tencent.weibo.sdk.android.b.e;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.a_2;
import com.tencent.weibo.sdk.android.component.sso.b;
import com.tencent.weibo.sdk.android.component.sso.c;

import java.util.HashMap;

/**
 * 
 * 分享腾讯微博的封装，使用的是官方提供的接口
 *
 */
public class ShareTencentWeibo extends BaseShare {
   
	final Context mContext;
	/**
	 * Stays null until createWeiboAPI runs, and each share path calls it directly.
	 */
	private h mWeiboAPI;
	AuthListener mAuthListener;
	private String mAccessToken;
	String mAppKey;
	private String mAppSecret;
	String mRedirectUri;
	/**
	 * Every post sends this format together with the fixed coordinates 0, 0 below.
	 */
	private final String requestFormat = "json"; // 请求格式（json,xml）
	private final double longitude = 0; // 经度
	private final double latitude = 0; // 纬度
	
	/**
	 * Values for ShareParams.mType; share does nothing for any other value.
	 */
	public static final int TYPE_IMAGE = 0; // 分享（图片）
	public static final int TYPE_WEB = 1; // 分享（图片+链接）
	public static final int TYPE_TEXT = 2; // 分享（文字）
	
	/**
	 * These keys are used twice: to read the map given to setConfig, and to name the extras handed
	 * to the Authorize activity.
	 */
	public static final String TENCENT_WB_APP_KEY = "APP_KEY";
	public static final String TENCENT_WB_APP_SECRET = "APP_KEY_SEC";
	public static final String TENCENT_WB_APP_REDIRECTURI = "REDIRECT_URI";


	public ShareTencentWeibo(Context context) {
		this.mContext = context;
		// The listener is created once here and reused for every post; it reaches back to this
		// object for mShareListener.
		this.mCallBackListener = new CallBackListener(this);
	}

	/**
	 * 创建微博API
	 */
	final void createWeiboAPI() {
		// The token is read again on every call, so the API object reflects the token most
		// recently saved under ACCESS_TOKEN.
		mAccessToken = j.a(mContext, "ACCESS_TOKEN");
		a auth = new a(mAccessToken);
		mWeiboAPI = new h(auth);
	}

	/**
	 * 分享文字
	 */
	private void shareText(ShareParams param) {
		String content = param.content;
		mWeiboAPI.a(mContext, content, requestFormat, longitude,
				latitude, 0, 0, mCallBackListener, null,
				4);
	}

	/**
	 * 分享文字（带图片）
	 */
	private void shareTextAndImage(ShareParams param) {
		String content = param.content;
		String imagePath = param.imagePath;
		try {
			// BitmapFactory.decodeFile returns null rather than throwing when the file can't be
			// decoded, and that null is passed on to the post call; the catch only handles
			// exceptions.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			mWeiboAPI.a(mContext, content, requestFormat, longitude,
					latitude, bitmap, 0, 0, mCallBackListener, null,
					4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享文字（带图片链接）
	 */
	private void shareUrlImage(ShareParams param) {
		String content = param.content;
		String url = param.url;
		// The image is passed as a URL string, so nothing is loaded from disk here.
		mWeiboAPI.a(mContext, content, requestFormat, longitude,
				latitude, url, 0, 0, mCallBackListener, null,
				4);
	}

	/**
	 * 分享结果回调
	 */
	private final CallBackListener mCallBackListener;

	///////////////////////////////////////////////////////
	// 授权
	@Override
	public void anthorize(AuthListener listener) {
		// Kept so mOnAuthListener can report the outcome; it may be null, and the callbacks check
		// for that.
		mAuthListener = listener;
		auth();
	}
	
	/**
	 * 授权
	 */
	public void auth() {
		// mAppKey must hold a decimal number or Long.valueOf throws NumberFormatException, so
		// setConfig has to supply it before this call.
		a_2.a(mContext, Long.valueOf(mAppKey), mAppSecret, mOnAuthListener);
		a_2.a(mContext, "");
	}
	
	/**
	 * 授权是否有效
	 */
	@Override
	public 	boolean isValid() {
		// A true result also builds mWeiboAPI, so calling this before share lets share work
		// without a fresh login.
		boolean result = isAuth();
		if (result) {
			createWeiboAPI();
		}
		return result;
	}

	/**
	 * 是否已授权
	 */
	public boolean isAuth() {
		mAccessToken =j.a(mContext,  "ACCESS_TOKEN");
		// Only presence is tested: a null or empty token counts as not authorized, and EXPIRES_IN
		// is not consulted here.
		if (mAccessToken == null || "".equals(mAccessToken)) {
			return false; // 授权失效
		}
		return true;
	}

	b mOnAuthListener = new b() {

		@Override
		public void onAuthPassed(String name, c token) {
			// Each token field is saved under a fixed key; ACCESS_TOKEN is the one that isAuth and
			// createWeiboAPI read back.
			j.a(mContext,  "ACCESS_TOKEN", token.a);
			j.a(mContext,  "EXPIRES_IN", String.valueOf(token.b));
			j.a(mContext,  "OPEN_ID", token.d);
			j.a(mContext,  "REFRESH_TOKEN", "");
			j.a(mContext,  "CLIENT_ID", mAppKey);
			// AUTHORIZETIME is stored in whole seconds: 12345678 ms becomes 12345.
			j.a(mContext,  "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
			a_2.a(mContext);
			// The API is built before onComplete fires, so the listener can share right away.
			createWeiboAPI();
			// 授权成功
			if (mAuthListener != null) {
				mAuthListener.onComplete();
			}
		}

		@Override
		public void onAuthFail(int error, String message) {
			a_2.a(mContext);
			// 授权失败
			if (mAuthListener != null) {
				mAuthListener.onError(error, message);
			}
		}

		@Override
		public void onWeiBoNotInstalled() {
			// When no usable Weibo client is present, login falls back to the Authorize activity,
			// which receives the app key and redirect URI under the same constant keys.
			Intent i = new Intent(mContext, Authorize.class);
			Bundle bundle = new Bundle();
			bundle.putString(TENCENT_WB_APP_KEY, mAppKey);
			bundle.putString(TENCENT_WB_APP_REDIRECTURI, mRedirectUri);
			i.putExtras(bundle);
			mContext.startActivity(i);
		}

		@Override
		public void onWeiboVersionMisMatch() {
			// Handled exactly like a missing client.
			Intent i = new Intent(mContext, Authorize.class);
			Bundle bundle = new Bundle();
			bundle.putString(TENCENT_WB_APP_KEY, mAppKey);
			bundle.putString(TENCENT_WB_APP_REDIRECTURI, mRedirectUri);
			i.putExtras(bundle);
			mContext.startActivity(i);
		}
	};
	
	////////////////////////////////////////////////////////////////
	// set config
	@Override
	public void setConfig(HashMap configMap) {
		super.setConfig(configMap);
		if (mConfigMap != null) {
			// Each missing entry becomes an empty string, so later code never sees null for these
			// three fields.
			mAppKey = (String) configMap.get(TENCENT_WB_APP_KEY);
			if (mAppKey == null) {
				mAppKey = "";
			}
			mAppSecret = (String) configMap.get(TENCENT_WB_APP_SECRET);
			if (mAppSecret == null) {
				mAppSecret = "";
			}
			
			mRedirectUri = (String) configMap.get(TENCENT_WB_APP_REDIRECTURI);
			if (mRedirectUri == null) {
				mRedirectUri = "";
			}
		}
	}
	
	@Override
	public void share(cn.ralvonex.sso.share.ShareParams shareParams) {
		// Callers must pass this class's ShareParams; any other subclass fails the cast with
		// ClassCastException.
		ShareParams obj = (ShareParams) shareParams;
		switch (obj.mType) {
		case TYPE_WEB:
			shareUrlImage(obj);
			break;
		case TYPE_IMAGE:
			shareTextAndImage(obj);
			break;
		case TYPE_TEXT:
			shareText(obj);
			break;
		}
	}

	/**
	 * Only mType, content, url and imagePath are read by this class.
	 */
	public static class ShareParams extends cn.ralvonex.sso.share.ShareParams {
		public int mType; // 微博分享的类型
		public String content; // 微博内容
		public String title; // 微博标题
		public String url; // 文章链接
		public String imagePath; // 图片路径
		public int thumbResId; // 图片资源ID
	}

	public static class CallBackListener implements com.tencent.weibo.sdk.android.c.a {
		final ShareTencentWeibo owner;
		public CallBackListener(ShareTencentWeibo theOwner) {
			owner = theOwner;
		}

		public void onResult(Object object) {
			if (owner.mShareListener != null) {
				// A non-null response whose c() returns true counts as success; anything else,
				// including null, is reported as onRespErr(0, null). Nothing is reported when
				// mShareListener is null.
				e response = (e) object;
				if (response != null && response.c()) {
					owner.mShareListener.onRespOK();
				} else {
					 owner.mShareListener.onRespErr(0, null);
				}
			}
		}
	}
}
