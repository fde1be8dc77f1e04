package cn.ralvonex.travel.settings;

import cn.ralvonex.config.SettingsStore;

/**
 * 足迹设置存储
 */
public interface TravelPreferences extends SettingsStore {
}
