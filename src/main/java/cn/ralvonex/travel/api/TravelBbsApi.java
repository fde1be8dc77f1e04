/*
 * Builds travel-forum requests for categories and articles, each as a single expression that
 * returns the ApiRequest result directly. The hot-articles call gets its paging from
 * QueryUtils.appendParams with a PageParams map. The province, city and point-of-interest calls
 * append paging by hand and share ArticleBo.CREATOR_ALT as their parser. No call here passes a
 * cookie.
 */
package cn.ralvonex.travel.api;

import android.content.Context;

import cn.ralvonex.api.ApiRequest;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Category;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.travel.model.ArticleBo;
import cn.ralvonex.travel.model.ItemCategoryBo;
import cn.ralvonex.util.UrlUtils;

public class TravelBbsApi {

    public static ApiResult getTravelBbsItems(final Context context) {
        return ApiRequest.requestSingle(context, new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl())
                .append("proxy/tyk/travelbbs.getTravelBbsItems/?").toString(), ItemCategoryBo.CREATOR);
    }

    public static ApiResult getTravelHotArticles(final Context context, int pageNo, int pageSize) {
        // For page 1 and size 20, appendParams yields
        // "...getTravelHotArticles/?pageNo=1&pageSize=20", possibly with the two pairs swapped by
        // HashMap order. This is the only article call here that parses with ArticleBo.CREATOR.
        return ApiRequest.requestSingle(
                context,
                QueryUtils.appendParams(new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append(
                        "proxy/tyk/travelbbs.getTravelHotArticles/?"), new PageParams(pageNo, pageSize)), ArticleBo.CREATOR);
    }


    public static ApiResult getBbsItemByProvince(final Context context, String provinceName) {

        // The province name is URL-encoded, and the reply is read as one object with
        // Category.FACTORY.
        return ApiRequest.requestObject(
                context,
                new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append("proxy/tyk/travelbbs.getBbsItemByP/?")
                        .append("province=").append(UrlUtils.encodeUrl(provinceName)).toString(), Category.FACTORY);
    }


    public static ApiResult getProvinceArticles(final Context context, String provinceName, int pageNo, int pageSize) {
        // This and the two calls below differ only in endpoint and in the key of the last value:
        // "province", "city" or "poiName".
        return ApiRequest.requestSingle(
                context,
                new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append("proxy/tyk/travelbbs.getPvncArticles/?")
                        .append("&pageNo=").append(pageNo).append("&pageSize=").append(pageSize)
                        .append("&province=").append(UrlUtils.encodeUrl(provinceName)).toString(), ArticleBo.CREATOR_ALT);
    }


    public static ApiResult getCityArticles(final Context context, String cityName, int pageNo, int pageSize) {
        return ApiRequest.requestSingle(
                context,
                new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append("proxy/tyk/travelbbs.getCityArticles/?")
                        .append("&pageNo=").append(pageNo).append("&pageSize=").append(pageSize)
                        .append("&city=").append(UrlUtils.encodeUrl(cityName)).toString(), ArticleBo.CREATOR_ALT);
    }


    public static ApiResult getPoiArticles(final Context context, String poiName, int pageNo, int pageSize) {
        return ApiRequest.requestSingle(
                context,
                new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append("proxy/tyk/travelbbs.getPoiArticles/?")
                        .append("&pageNo=").append(pageNo).append("&pageSize=").append(pageSize)
                        .append("&poiName=").append(UrlUtils.encodeUrl(poiName)).toString(), ArticleBo.CREATOR_ALT);
    }
}
