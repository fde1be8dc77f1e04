/*
 * Builds one AppInfo per process on first use and caches it in a static reference. getAppInfo
 * reads the cache and, only on a miss, locks, re-checks and calls loadAppInfo. loadAppInfo reads
 * package data from PackageManager and sorts the display's width and height into short and long
 * sides.
 */
package cn.ralvonex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicReference;

public class AppInfoHolder {

	private static AtomicReference cachedAppInfo = new AtomicReference();

	public static AppInfo getAppInfo(Context context) {
		AppInfo info = (AppInfo) cachedAppInfo.get();
		if (info == null) {
			// The second get inside the lock stops two threads that both saw null from each
			// loading and overwriting the cache.
			synchronized (cachedAppInfo) {
				info = (AppInfo) cachedAppInfo.get();
				if (info == null) {
					info = loadAppInfo(context);
					cachedAppInfo.set(info);
				}
			}
		}
		return info;
	}

	private static AppInfo loadAppInfo(Context context) {
		AppInfo appInfo = new AppInfo();
		PackageManager pm = context.getPackageManager();
		try {
			// If the package lookup throws NameNotFoundException, the package and version fields
			// stay unset but the screen sides below are still filled.
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			appInfo = new AppInfo();
			appInfo.packageName = info.packageName;
			appInfo.versionCode = info.versionCode;
			appInfo.versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int swidth = wm.getDefaultDisplay().getWidth();
		int sheight = wm.getDefaultDisplay().getHeight();
		// Sorting by size makes the result independent of rotation: 1080x1920 and 1920x1080 both
		// give short 1080 and long 1920.
		if (swidth < sheight) {
			appInfo.screenShortSide = swidth;
			appInfo.screenLongSide = sheight;
		} else {
			appInfo.screenShortSide = sheight;
			appInfo.screenLongSide = swidth;
		}
		return appInfo;
	}

}
