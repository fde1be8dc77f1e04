/*
 * Fetches one theme's details and the theme list from the proxy's theme endpoints. getThemeInfo
 * sends the user's cookie when a user is given and parses with Article.FACTORY. getThemes sends no
 * cookie and parses with Theme.FACTORY.
 */
package cn.ralvonex.travel.api;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.api.ApiRequest;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.travel.model.Article;
import cn.ralvonex.travel.model.Theme;
import cn.ralvonex.util.UrlUtils;

public class ThemeApi {

    static String TAG = ThemeApi.class.getSimpleName();

    public static ApiResult getThemeInfo(Context context, int themeId, UserAccount user) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append(
                "proxy/tyk/theme.getThemeInfo/?");
        builder.append("themeId=").append(themeId);

        String cookie = user == null ? null : user.getCookie();
        return ApiRequest.requestItem(context, builder.toString(), cookie, Article.FACTORY);
    }

    public static ApiResult getThemes(Context context, String cityName) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/theme.getThemes/?");

        // With a null or empty cityName no key is added and the URL ends at "/?". Otherwise the
        // city name goes out under the "province" key.
        if (!TextUtils.isEmpty(cityName)) {
            builder.append("province=").append(UrlUtils.encodeUrl(cityName));
        }

        return ApiRequest.requestSingle(context, builder.toString(), Theme.FACTORY);
    }
}
