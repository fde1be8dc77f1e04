/*
 * Contract for user preferences: a capped font size, a string-keyed setter, the proxy type and
 * download flags.
 */
package cn.ralvonex.config;

import cn.ralvonex.settings.ProxyType;

public interface AppSettings {

	int getNoteFontSize();

	void setSetting(String key, String value);

	ProxyType getProxyType();

	boolean isDownloadWithPic();

	boolean isDownloadOnlyInWifi();

	boolean isZoomFont();

}
