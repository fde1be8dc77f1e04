/*
 * Caches process-wide settings in static AtomicReferences and creates each value lazily on first
 * request with a double-checked lock. A lock-free read comes first, then a second read under the
 * reference's monitor, so only one thread builds the value. The first Context passed decides the
 * contents, and later calls return the cached object. loadSettingsMap skips the cache and loads
 * the map for the given user on every call.
 */
package cn.ralvonex.config;

import android.content.Context;

import cn.ralvonex.serial.UserStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class SettingsHolder {

	private static AtomicReference settingsMapRef = new AtomicReference();
	private static AtomicReference fontSizeRef = new AtomicReference();
	private static AtomicReference settingsRef = new AtomicReference();

	public static Map getSettingsMap(Context context) {
		Map map = (Map) settingsMapRef.get();
		if (map == null)
			synchronized (settingsMapRef) {
				map = (Map) settingsMapRef.get();
				if (map == null) {
					map = SettingsLoader.load(context);
					settingsMapRef.set(map);
				}
			}
		return map;
	}

	public static Map loadSettingsMap(Context context, String userName) {
		new HashMap();
		return SettingsLoader.loadForUser(context, UserStorage.getCheckString(), userName);
	}

	public static SettingsSource getSettings(Context context) {
		SettingsSource settingssource = (SettingsSource) settingsRef.get();
		if (settingssource == null)
			synchronized (settingsRef) {
				settingssource = (SettingsSource) settingsRef.get();
				if (settingssource == null) {
					settingssource = new ResourceSettings(context);
					settingsRef.set(settingssource);
				}
			}
		return settingssource;
	}

}
