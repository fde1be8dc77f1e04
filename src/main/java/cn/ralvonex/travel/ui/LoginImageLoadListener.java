/*
 * Universal Image Loader callbacks for the login activity's regCode image. The progress indicator
 * is shown when loading starts and hidden on completion, failure or cancellation, one of which
 * follows the start.
 */
package cn.ralvonex.travel.ui;

import android.graphics.Bitmap;
import android.view.View;

import cn.ralvonex.travel.R;

/**
 * 验证码加载
 */
class LoginImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	LoginImageLoadListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 加载完成
		activity.regCodeProgress.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// 加载失败
		activity.regCodeProgress.setVisibility(View.GONE);
		// On failure, as on cancellation, the launcher icon is shown in place of the image.
		activity.regCodeImage.setImageResource(R.drawable.ic_launcher);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.regCodeProgress.setVisibility(View.GONE);
		activity.regCodeImage.setImageResource(R.drawable.ic_launcher);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// 开始加载
		activity.regCodeProgress.setVisibility(View.VISIBLE);
	}

	final LoginActivity activity;
}
