/*
 * Plain holder for package and version data plus the screen's short and long sides, filled in by
 * AppInfoHolder.
 */
package cn.ralvonex.util;

public class AppInfo {

	String packageName;
	String versionName;
	int versionCode;
	int screenShortSide;
	int screenLongSide;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}
}
