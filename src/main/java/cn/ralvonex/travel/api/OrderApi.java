/*
 * Wraps the merchant proxy's order endpoints for placing, listing, creating and paying orders.
 * Every method builds its URL from the default server plus a fixed endpoint and attaches the given
 * user's cookie, or null when no user is passed. The three listing methods hit the same paginated
 * order endpoint with different filters and parse with Order.FACTORY. The add, create and pay
 * calls each use their own parser.
 */
package cn.ralvonex.travel.api;

import android.content.Context;

import cn.ralvonex.api.ApiRequest;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.KeyedValue;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.PaymentBo;
import cn.ralvonex.travel.model.ProductDetail;
import cn.ralvonex.util.UrlUtils;

public class OrderApi {

    static String TAG = OrderApi.class.getSimpleName();

    public static ApiResult addOrder(Context context, int productId, int num, double unitPrice, double amount, String name,
                                     String mobile, UserAccount user) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append(
                "proxy/tyk/merchantprx.addOrderInfo/?");
        builder.append("productId=").append(productId);
        builder.append("&count=").append(num);
        // unitPrice and amount are doubles in Java's formatting, so 30 arrives as "30.0" and 12.5
        // as "12.5". Nothing here compares amount with num times unitPrice.
        builder.append("&unitPrice=").append(unitPrice);
        builder.append("&amount=").append(amount);
        // The contact name is URL-encoded, but the phone number is appended as given.
        builder.append("&linkman=").append(UrlUtils.encodeUrl(name));
        builder.append("&contactPhone=").append(mobile);

        String cookie = user == null ? null : user.getCookie();
        // The reply is read through KeyedValue.FACTORY, with "id" passed as the extra argument to
        // requestWithArg.
        return ApiRequest.requestWithArg(context, builder.toString(), cookie, KeyedValue.FACTORY, "id");
    }

    public static ApiResult getOrderList(Context context, int status, int pageNo, int pageSize, UserAccount user) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/merchantprx.getPaginationOrderInfoByParam/?");
        builder.append("pageNo=").append(pageNo);
        // A status of 0 or below leaves the status key out entirely. For example, status 2, page 1
        // and size 10 give "pageNo=1&status=2&pageSize=10".
        if (status > 0) {
            builder.append("&status=").append(status);
        }
        builder.append("&pageSize=").append(pageSize);

        String cookie = user == null ? null : user.getCookie();
        return ApiRequest.requestItem(context, builder.toString(), cookie, Order.FACTORY);
    }

    public static ApiResult getUnconsumedOrders(Context context, int pageNo, int pageSize, UserAccount user) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/merchantprx.getPaginationOrderInfoByParam/?");
        // This method filters on isConsumed=N instead of a status code. Because that key comes
        // first, the later keys start with "&".
        builder.append("isConsumed=N");
        builder.append("&pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);

        String cookie = user == null ? null : user.getCookie();
        return ApiRequest.requestItem(context, builder.toString(), cookie, Order.FACTORY);
    }


    public static ApiResult createOrder(Context context, int productId, UserAccount user) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/merchantprx.createOrderInfo/?");
        builder.append("productId=").append(productId);
        // The count is always 1, and the reply is parsed as a ProductDetail rather than an Order.
        builder.append("&count=1");

        String cookie = user == null ? null : user.getCookie();
        return ApiRequest.requestParsed(context, builder.toString(), cookie, ProductDetail.FACTORY);
    }

    public static ApiResult getPaidOrders(Context context, UserAccount user) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/merchantprx.getPaginationOrderInfoByParam/?");
        // The status (2), page (1) and page size (50) are fixed, so this method never asks for a
        // later page.
        builder.append("status=2&pageNo=1&pageSize=50");

        String cookie = user == null ? null : user.getCookie();
        return ApiRequest.requestItem(context, builder.toString(), cookie, Order.FACTORY);
    }

    public static ApiResult payOrder(Context context, int orderId, UserAccount user) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/merchantprx.payOrder/?");
        builder.append("orderId=").append(orderId);
        // The pay channel is always 1, and the reply is parsed with PaymentBo.CREATOR.
        builder.append("&payChannel=1");

        String cookie = user == null ? null : user.getCookie();
        return ApiRequest.requestParsed(context, builder.toString(), cookie, PaymentBo.CREATOR);
    }

}
