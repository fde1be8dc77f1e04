package cn.ralvonex.travel.settings.impl;

import android.content.Context;

import cn.ralvonex.settings.prefs.AppSettings;
import cn.ralvonex.travel.settings.TravelPreferences;

/**
 * 足迹客户端设置
 */
public class TravelPreferencesImpl extends AppSettings implements TravelPreferences {
    /**
     * Adds no behaviour; storage comes entirely from AppSettings.
     */
    public TravelPreferencesImpl(final Context context) {
        super(context);
    }
}
