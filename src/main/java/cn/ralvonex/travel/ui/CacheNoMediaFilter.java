/*
 * Filename filter that accepts every name except those ending in .nomedia.
 */
package cn.ralvonex.travel.ui;

import java.io.File;
import java.io.FilenameFilter;

class CacheNoMediaFilter implements FilenameFilter {

	CacheNoMediaFilter(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		// Lower-casing first means .NOMEDIA is rejected too.
		return !(filename.toLowerCase().endsWith(".nomedia"));
	}

	final SettingActivity activity;
}
