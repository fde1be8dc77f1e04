/*
 * Builds the festival stand URL from the default server and the screen size (width 1080 and heigth
 * 1920 give "?resolution=1080x1920"), then requests it as one object.
 */
package cn.ralvonex.api;

import android.content.Context;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.AppConfig;
import cn.ralvonex.config.SettingsHolder;

public class FestivalApi {
    public static ApiResult festivalStand(Context context, int width, int heigth) {
        StringBuilder sb = new StringBuilder(
                SettingsHolder.getSettings(context).getDefaultServerUrl()).append("mobileFestival/festivalStand")
                .append("?resolution=").append(width).append("x").append(heigth);

        // No cookie is sent, and AppConfig.FACTORY parses the "data" object.
        return ApiRequest.requestObject(context, sb.toString(),
                AppConfig.FACTORY);
    }
}
