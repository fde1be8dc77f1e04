/*
 * Handler that, on message 0, starts either MainActivity or GuideActivity and finishes the splash;
 * other message codes do nothing.
 */
package cn.ralvonex.travel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.ralvonex.util.AppInfoHolder;

class SplashHandler extends Handler {

	final SplashActivity splashActivity;

	public SplashHandler(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	/**
	 * 处理消息
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int versionCode = AppInfoHolder.getAppInfo(splashActivity)
					.getVersionCode();
			final Intent intent;
			// MainActivity is chosen only when isLoggedIn() is false and the installed version
			// code equals getPageSize(); every other combination goes to GuideActivity. Both paths
			// finish the splash.
			if (!splashActivity.startupHelper.isLoggedIn()
					&& versionCode == splashActivity.startupHelper.getPageSize()) {
				intent = new Intent(splashActivity, MainActivity.class);
				splashActivity.startActivity(intent);
				splashActivity.finish();
			} else {
				intent = new Intent(splashActivity, GuideActivity.class);
				splashActivity.startActivity(intent);
				splashActivity.finish();
			}
			break;
		default:
			break;
		}
	}
}
