package cn.ralvonex.travel.settings;

import cn.ralvonex.settings.AppSettings;

/**
 * 足迹设置接口
 */
public interface TravelSettings extends AppSettings {

}
