/*
 * Runnable that saves one setting pair through ConfigStore.saveConfig, letting
 * SettingsProvider.setSetting do the write off the caller's thread.
 */
package cn.ralvonex.config;

import android.content.Context;

import cn.ralvonex.data.ConfigStore;

final class SettingSaveTask implements Runnable {

	final Context context;
	final String settingName;
	final String settingValue;

	SettingSaveTask(Context context, String name, String value) {
		this.context = context;
		settingName = name;
		settingValue = value;
	}

	@Override
	public void run() {
		ConfigStore.saveConfig(context, settingName, settingValue);
	}
}
