/*
 * Builds comment-listing and comment-posting URLs for the merchant proxy and passes them to
 * ApiRequest with the user's cookie. A null UserAccount is accepted and sends a null cookie, and
 * ApiRequest decides how such a call is handled. Both replies are parsed with
 * ProductComment.FACTORY: requestItem reads the paged list and requestParsed reads the posted
 * comment.
 */
package cn.ralvonex.travel.api;

import android.content.Context;

import cn.ralvonex.api.ApiRequest;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.travel.model.ProductComment;
import cn.ralvonex.util.UrlUtils;

public class MerchantCommentApi {

    static String TAG = MerchantCommentApi.class.getSimpleName();

    public static ApiResult getComments(Context context, int productId, int pageNo, int pageSize, UserAccount user) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append(
                "proxy/tyk/merchantprx.getPaginationCommentByParam/?");
        builder.append("pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);
        builder.append("&productId=").append(productId);

        String cookie = user == null ? null : user.getCookie();
        return ApiRequest.requestItem(context, builder.toString(), cookie, ProductComment.FACTORY);
    }

    public static ApiResult addComment(Context context, int productId, String text, int starCount, int userId, UserAccount user) {
        StringBuilder builder = new StringBuilder(
                SettingsHolder.getSettings(context).getDefaultServerUrl()).append("proxy/tyk/merchantprx.addComment/?");
        builder.append("productId=").append(productId);
        // Only the comment text is URL-encoded. The star score and user id are plain integers, and
        // the userId is sent explicitly in addition to the cookie.
        builder.append("&content=").append(UrlUtils.encodeUrl(text));
        builder.append("&score=").append(starCount);
        builder.append("&userId=").append(userId);
        String cookie = user == null ? null : user.getCookie();
        return ApiRequest.requestParsed(context, builder.toString(), cookie, ProductComment.FACTORY);
    }
}
