/*
 * Splash screen that shows its layout and, after two seconds, hands control to SplashHandler,
 * which picks the next activity and closes the splash.
 */
package cn.ralvonex.travel;

import android.os.Bundle;
import android.os.Handler;

import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.ui.ActivityExBase;

/**
 * 启动画面
 * 
 */
public class SplashActivity extends ActivityExBase {

	SettingsStore startupHelper;

	final Handler delayHandler = new SplashHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startupHelper = new TravelPreferencesImpl(this);
		setContentView(R.layout.activity_splash);
		delayHandler.postDelayed(new SplashDelayRunnable(this), 2000);
	}

	@Override
	protected void onDestroy() {
		// Removes the pending delayed runnable and any queued message, so leaving the splash early
		// starts no activity.
		delayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
