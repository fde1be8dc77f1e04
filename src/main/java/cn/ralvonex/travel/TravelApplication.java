/*
 * Application entry point. At process start it sets up the image loader and the shared settings,
 * starts InitService and creates a CrashHandler. It also keeps a process-wide busy flag that any
 * class can set and read through static methods.
 */
package cn.ralvonex.travel;

import android.app.Application;
import android.content.Intent;

import cn.ralvonex.config.SettingsProvider;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.list.CrashHandler;
import cn.ralvonex.travel.settings.impl.TravelSettingsStore;

import java.util.concurrent.atomic.AtomicReference;

public class TravelApplication extends Application {

	private static final TravelApplication instance = new TravelApplication();

	/**
	 * Starts as FALSE, so isBusy() reports false until setBusy(true) is called.
	 */
	private static AtomicReference busyFlag = new AtomicReference(Boolean.FALSE);

	public static void setBusy(boolean busy) {
		busyFlag.set(Boolean.valueOf(busy));
	}

	public static boolean isBusy() {
		Boolean busy = (Boolean) busyFlag.get();
		if (busy == null)
			return false;
		return busy.booleanValue();
	}

	private void startInitService() {
		Intent intent = new Intent(this, InitService.class);
		intent.putExtra("constant_type", 1478);
		startService(intent);
	}

	protected void initComponents() {
		ImageLoaderConfig.initImageLoader(getApplicationContext());

		// Called for its effect: the first call creates and loads the shared settings.
		SettingsProvider
				.getSettings(getApplicationContext(),
						TravelSettingsStore.class);
	}

	public void onCreate() {
		super.onCreate();
		initComponents();
		// startService only queues the start, so InitService's own code runs after onCreate
		// returns, once the components above are set up.
		startInitService();
		new CrashHandler(
				getApplicationContext(), false);
	}

}
