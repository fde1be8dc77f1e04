package cn.ralvonex.travel.settings;

import cn.ralvonex.config.AppSettings;

/**
 * 足迹设置接口
 */
public interface TravelSettings extends AppSettings {

}
