/*
 * Builds a paged keyword search on the server's "search/qiye" path instead of a proxy endpoint.
 * The word is URL-encoded and the f and s keys are fixed at 3 and 0. The reply is parsed by
 * Note.FACTORY.
 */
package cn.ralvonex.travel.api;

import android.content.Context;

import cn.ralvonex.api.ApiRequest;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Note;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.util.UrlUtils;

public class QiyeApi {

    public static ApiResult searchQiye(Context context, String poiName, int pageNo, int pageSize) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append(
                "search/qiye?");
        builder.append("word=").append(UrlUtils.encodeUrl(poiName));
        builder.append("&f=3&s=0");
        builder.append("&pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);

        return ApiRequest.requestSingle(context, builder.toString(), Note.FACTORY);
    }
}
