/*
 * Queries a user's read state and clears read batches on the default server, sending the account's
 * cookie when an account is given.
 */
package cn.ralvonex.api;

import android.content.Context;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.MessageCounts;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsHolder;

public class ReadApi {
    public static ApiResult selectRead(Context context, UserAccount userAccount, boolean hasmsic) {
        // A null account gives an empty userId and no cookie, and the request is still sent.
        StringBuilder sb = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append("q/read/select").append("?userId=").append(userAccount == null ? "" : userAccount.getUserId());
        String cookie = userAccount == null ? null : userAccount.getCookie();
        // hasmsic is passed through as the flag argument, and the "data" object is parsed by
        // MessageCounts.PARSER.
        return ApiRequest.requestParsedFlag(context, sb.toString(), cookie, MessageCounts.PARSER, hasmsic);
    }

    public static ApiResult clearBatch(Context context, int Status, UserAccount userAccount) {
        StringBuilder sb = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl()).append("proxy/qing/clearbatch?");
        sb.append("clearKeys=").append(Status);
        // A null parser leaves "data" as a raw JSONObject; Status is sent as the clearKeys value.
        return ApiRequest.requestParsed(context, sb.toString(), userAccount == null ? null : userAccount.getCookie(), null);
    }
}
