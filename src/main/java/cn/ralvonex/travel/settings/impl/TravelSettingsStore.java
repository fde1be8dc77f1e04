/*
 * Keeps four travel-specific boolean settings in memory and passes every other key to the
 * inherited setSetting. Values are parsed with Boolean.parseBoolean, so only "true" in any letter
 * case sets a flag, and any other value, including null, clears it.
 */
package cn.ralvonex.travel.settings.impl;

import cn.ralvonex.config.AppSettingsImpl;
import cn.ralvonex.travel.settings.TravelSettings;

/**
 * 存储足迹特有的设置项数据
 */
public class TravelSettingsStore extends AppSettingsImpl implements TravelSettings {

    /**
     * Defaults to true, unlike the three binding flags, until a value arrives.
     */
    private boolean uploadLocation = true;
    private boolean sinaWeiboBound = false;
    private boolean tencentWeiboBound = false;
    private boolean qzoneBound = false;

    @Override
    public void setSetting(final String key, final String value) {
        // key must not be null, since equals is called on it.
        if (key.equals("uploadLocation")) {
            uploadLocation = Boolean.parseBoolean(value);
        } else if (key.equals("bindsinaweibo")) {
            sinaWeiboBound = Boolean.parseBoolean(value);
        } else if (key.equals("bindtencentweibo")) {
            tencentWeiboBound = Boolean.parseBoolean(value);
        } else if (key.equals("bindqzone")) {
            qzoneBound = Boolean.parseBoolean(value);
        } else {
            super.setSetting(key, value);
        }
    }

}
