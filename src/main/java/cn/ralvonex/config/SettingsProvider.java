/*
 * Keeps the process-wide AppSettings instance and works out which proxy host, if any, network
 * requests should use. The instance is created once by getSettings(Context, Class) and filled from
 * ConfigStore. Until it is set, getSettings(Context) and getProxyHostFromSettings return null,
 * isWapProxy and isDirect return false, and setSetting does nothing. The proxy is chosen first
 * from the configured ProxyType and then, unless the type is DRIECT, from the active mobile
 * network's extra info, where a separate override flag can suppress the CTWAP host.
 */
package cn.ralvonex.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ralvonex.data.ConfigStore;
import cn.ralvonex.settings.ProxyType;

import java.util.concurrent.atomic.AtomicReference;

public class SettingsProvider {

	private static final AtomicReference settingsRef;
	/**
	 * Holds a Boolean that, when true, stops getProxyAddress from choosing a proxy on a CTWAP
	 * mobile link; it starts as false.
	 */
	private static final AtomicReference proxyOverrideRef;

	/**
	 * Never creates the instance, so it returns null until the Class overload has run; the Context
	 * argument is not used.
	 */
	public static AppSettings getSettings(Context context) {
		AppSettings appSettings = (AppSettings) settingsRef.get();
		if (appSettings == null)
			return null;
		else
			return appSettings;
	}

	/**
	 * Creates the instance through the class's public no-argument constructor and passes it to
	 * ConfigStore.forEachConfig before publishing it, so other threads only ever see it after it
	 * is filled. If construction fails, the stack trace is printed, null is returned and nothing
	 * is cached, so a later call tries again. Once an instance is set, the class argument is
	 * ignored.
	 */
	public static AppSettings getSettings(Context context, Class class1) {
		AppSettings appSettings = (AppSettings) settingsRef.get();
		if (appSettings == null)
			synchronized (settingsRef) {
				appSettings = (AppSettings) settingsRef.get();
				if (appSettings == null) {
					try {
						appSettings = (AppSettings) class1.newInstance();
					} catch (IllegalAccessException illegalaccessexception) {
						illegalaccessexception.printStackTrace();
					} catch (InstantiationException instantiationexception) {
						instantiationexception.printStackTrace();
					}
					if (appSettings != null) {
						ConfigStore.forEachConfig(context, appSettings);
						settingsRef.set(appSettings);
					}
				}
			}
		return appSettings;
	}

	/**
	 * Maps the three carrier gateway types to their fixed proxy hosts, with CMWAP and UNIWAP
	 * sharing one host; any other type, including null, gives null.
	 */
	public static String getProxyHost(ProxyType proxytype) {
		String proxyHost = null;
		if (proxytype == ProxyType.CMWAP)
			proxyHost = "10.0.0.172";
		else if (proxytype == ProxyType.UNIWAP)
			proxyHost = "10.0.0.172";
		else if (proxytype == ProxyType.CTWAP)
			proxyHost = "10.0.0.200";
		return proxyHost;
	}

	/**
	 * The in-memory change is visible at once, while each call saves to storage on a new thread so
	 * the caller is not blocked. If settings have not been created yet, the change is neither
	 * applied nor saved.
	 */
	public static void setSetting(Context context, String settingName, String settingValue) {
		AppSettings appSettings = (AppSettings) settingsRef.get();
		if (appSettings != null) {
			appSettings.setSetting(settingName, settingValue);
			new Thread(new SettingSaveTask(context, settingName, settingValue)).start();
		}
	}

	public static void setProxyOverride(boolean flag) {
		proxyOverrideRef.set(Boolean.valueOf(flag));
	}

	/**
	 * True only when settings exist and the configured type is one of the three gateway types.
	 */
	public static boolean isWapProxy() {
		boolean flag;
		AppSettings appSettings;
		flag = false;
		appSettings = (AppSettings) settingsRef.get();
		if (appSettings != null) {
			ProxyType proxyType = appSettings.getProxyType();
			if (proxyType == ProxyType.CMWAP || proxyType == ProxyType.UNIWAP
					|| proxyType == ProxyType.CTWAP) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns the host to proxy through, or null for no proxy. For example, with proxy type NONE
	 * on a mobile link whose extra info parses to CMWAP, the result is that type's host from
	 * getProxyHost. If the same link parses to CTWAP, the result is the CTWAP host unless
	 * setProxyOverride(true) was called. With DRIECT configured, the network is never checked.
	 */
	public static String getProxyAddress(Context context) {

		String proxyHost = null;
		if (isWapProxy()) {
			proxyHost = getProxyHostFromSettings();
		} else {
			if (!isDirect()) {
				ConnectivityManager connectivitymanager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// getSystemService can return null; in that case the network check is skipped and
				// the result is null.
				if (connectivitymanager != null) {
					NetworkInfo networkinfo = connectivitymanager
							.getActiveNetworkInfo();
					if (networkinfo != null && networkinfo.isAvailable()) {
						// Only a mobile network gets a proxy here; Wi-Fi and other links never do.
						if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							String extraString = networkinfo.getExtraInfo();
							// Null extra info means no proxy is chosen.
							if (extraString != null) {
								ProxyType proxyType = ProxyType
										.parse(extraString);
								if (proxyType == ProxyType.CTWAP) {
									Boolean flag1 = (Boolean) proxyOverrideRef
											.get();
									// A null flag is treated like false, the initial value.
									if (flag1 == null || !flag1.booleanValue())
										proxyHost = "10.0.0.200";
								} else {
									proxyHost = getProxyHost(proxyType);
								}
							}
						}
					}
				}
			}
		}
		return proxyHost;

	}

	/**
	 * Returns false when settings are missing, so getProxyAddress still goes on to check the
	 * network.
	 */
	public static boolean isDirect() {
		AppSettings appSettings = (AppSettings) settingsRef.get();
		if (appSettings != null)
			return appSettings.getProxyType() == ProxyType.DRIECT;
		else
			return false;
	}

	static {
		// Class initialisation runs this block before any static method is called, so both
		// references are set before any method reads them.
		settingsRef = new AtomicReference();
		proxyOverrideRef = new AtomicReference(Boolean.valueOf(false));
	}

	/**
	 * Gives the proxy host for the configured type only, ignoring the live network; the result is
	 * null when settings are missing or the type is not a gateway type.
	 */
	public static String getProxyHostFromSettings() {
		AppSettings appSettings = (AppSettings) settingsRef.get();
		if (appSettings == null)
			return null;
		else
			return getProxyHost(appSettings.getProxyType());
	}
}
