/*
 * Builds merchant-proxy request URLs on the configured default server and hands each one to
 * ApiRequest with the parser its reply needs. Each method starts from SettingsHolder's default
 * server URL and appends a fixed endpoint path ending in "/?", so the base URL is expected to end
 * with a slash. Three methods share the paginated product endpoint and differ only in the filters
 * they add. Free text goes through UrlUtils.encodeUrl, while numbers are appended as Java formats
 * them.
 */
package cn.ralvonex.travel.api;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.api.ApiRequest;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.travel.model.CityListBo;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ProductDetail;
import cn.ralvonex.util.UrlUtils;

public class MerchantApi {

    static String TAG = MerchantApi.class.getSimpleName();

    public static ApiResult getMerchantSearchItems(Context context) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append(
                "proxy/tyk/merchantprx.getMerchantSearchItems/?");

        return ApiRequest.requestObject(context, builder.toString(), CityListBo.CREATOR);
    }

    /**
     * Coordinates use Java's double formatting, so 116.4 appears as "116.4", while a value like
     * 0.0001 would appear in exponent form as "1.0E-4".
     */
    public static ApiResult getNearbyProducts(Context context, double longitude, double latitude, int pageNo, int pageSize) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append(
                "proxy/tyk/merchantprx.getPaginationProductInfoByParam/?");

        builder.append("pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);

        builder.append("&longitude=").append(longitude);
        builder.append("&latitude=").append(latitude);
        // The radius is fixed at 5. The status, sort1 and isValid values are the same constants
        // the other product queries send.
        builder.append("&distance=5");
        builder.append("&status=1&sort1=1&isValid=1");

        return ApiRequest.requestSingle(context, builder.toString(), Product.FACTORY);
    }

    public static ApiResult getProductDetail(Context context, int productId) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append(
                "proxy/tyk/merchantprx.showProductDetail/?");
        builder.append("productId=").append(productId);
        return ApiRequest.requestObject(context, builder.toString(), ProductDetail.FACTORY);
    }

    public static ApiResult searchProducts(Context context, String poiName, int pageNo, int pageSize) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl())
                .append("proxy/tyk/merchantprx.getPaginationProductInfoByParam/?");
        builder.append("pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);
        builder.append("&status=1&sort1=1&isValid=1");
        // poiName is URL-encoded and sent under the productName key.
        builder.append("&productName=").append(UrlUtils.encodeUrl(poiName));

        return ApiRequest.requestSingle(context, builder.toString(), Product.FACTORY);
    }

    /**
     * province goes out under the "country" key and name under "city", each only when non-empty.
     * themeId and sortId2 are skipped when zero or negative, so 0 means no filter. For example,
     * province "Yunnan", an empty name, themeId 3 and sortId2 0 give
     * "...&isValid=1&country=Yunnan&theme=3".
     */
    public static ApiResult getFilteredProducts(Context context, String province, String name, int themeId, int sortId2, int pageNo, int pageSize) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/merchantprx.getPaginationProductInfoByParam/?");
        builder.append("pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);

        builder.append("&status=1&sort1=1&isValid=1");

        if (!TextUtils.isEmpty(province))
            builder.append("&country=").append(UrlUtils.encodeUrl(province));

        if (!TextUtils.isEmpty(name))
            builder.append("&city=").append(UrlUtils.encodeUrl(name));

        if (themeId > 0)
            builder.append("&theme=").append(themeId);

        if (sortId2 > 0)
            builder.append("&sort2=").append(sortId2);

        return ApiRequest.requestSingle(context, builder.toString(), Product.FACTORY);
    }
}
