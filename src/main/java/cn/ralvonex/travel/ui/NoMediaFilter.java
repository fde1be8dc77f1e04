/*
 * Filename filter that rejects names ending in .nomedia and accepts all others.
 */
package cn.ralvonex.travel.ui;

import java.io.File;
import java.io.FilenameFilter;

class NoMediaFilter implements FilenameFilter {

	NoMediaFilter(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		// Lower-casing first also rejects .NoMedia.
		return !(filename.toLowerCase().endsWith(".nomedia"));
	}

	final SettingActivity activity;
}
