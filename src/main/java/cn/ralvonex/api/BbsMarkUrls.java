/*
 * Builds GET URLs for the bookmark endpoints by appending a relative path and query parameters to
 * the default server URL from settings. Each URL is passed with the user's cookie to
 * ApiRequest.requestParsed. getMarks parses the reply with PagedList.PARSER, and updateMark passes
 * no parser.
 */
package cn.ralvonex.api;

import android.content.Context;

import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.JsonParser;
import cn.ralvonex.model.PagedList;
import cn.ralvonex.model.UserAccount;

/**
 * 收藏夹(书签)http访问类
 * 
 */
public class BbsMarkUrls {
    
	/**
	 * Relative endpoint paths. They are appended directly to the default server URL with no
	 * separator added between the two.
	 */
	private static String bbsMarkAddPath = "q/mark/bbsMarkAdd";
	private static String bbsMarkSelectPath = "q/mark/bbsMarkSelect";
	private static String bbsMarkSelectIdsPath = "q/mark/bbsMarkSelectIds";
    private static String bbsMarkDelPath = "q/mark/bbsMarkDel";
    private static String bbsMarkDelAllPath = "q/mark/bbsMarkDelAll";
	private static String markUpdatePath = "q/mark/update";
	private static String addCollectBbsPath = "userStand/addCollectBbs";
	private static String getCollectBbsPath = "userStand/getcollectBbs";
    /**
     * 取书签
     * 
     * @param context 上下文
     * @param user 用户帐号
     * @param pageSize 每页数目
     * @param pageNo 页码，小于等于0时取第1页
     * @return 请求结果
     */
    public static ApiResult getMarks(final Context context, final UserAccount user, final int pageSize, final int pageNo) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        url.append(bbsMarkSelectPath);
        url.append("?pageSize=").append(pageSize);
        url.append("&pageNo=");
        // Page numbers of zero or below become page 1, so pageNo 0 or -3 sends pageNo=1. pageSize
        // is sent exactly as given.
        if (pageNo > 0) {
            url.append(pageNo);
        } else {
            url.append(1);
        }
        return ApiRequest.requestParsed(context, url.toString(), user.getCookie(), PagedList.PARSER);
    }
    
    /**
     * 更新书签
     * 
     * @param context 上下文
     * @param itemId 分类ID
     * @param mainPostId 帖子ID
     * @param user 用户帐号
     * @return 请求结果
     */
    public static ApiResult updateMark(final Context context, final String itemId, final int mainPostId, final UserAccount user) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        url.append(markUpdatePath);
        url.append("?categoryId=").append(itemId);
        url.append("&noteId=").append(mainPostId);
        // The cast fixes the static type of the null argument so the call resolves to one
        // overload. itemId is appended without URL encoding, and a null user throws when its
        // cookie is read.
        return ApiRequest.requestParsed(context, url.toString(), user.getCookie(), (JsonParser) null);
    }
}
