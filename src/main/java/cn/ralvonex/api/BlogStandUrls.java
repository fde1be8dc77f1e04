/*
 * Builds the blogger-info GET URL from the default server URL and hands it to
 * ApiRequest.requestObject with Blog.FACTORY.
 */
package cn.ralvonex.api;

import android.content.Context;

import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Blog;

/**
 * 博客板块相关接口
 * 
 */
public class BlogStandUrls {

    /**
     * 获取博主信息
     * 
     * @param context 上下文环境
     * @param blogId 博客ID
     * @param nextId 作为postId参数传递
     */
    public static ApiResult getBlogger(final Context context, final int blogId, final int nextId) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        url.append("blogStand/blogger");
        url.append("?blogId=").append(blogId);
        // nextId is sent under the query name postId, so blogId 5 with nextId 12 gives
        // ?blogId=5&postId=12.
        url.append("&postId=").append(nextId);
        return ApiRequest.requestObject(context, url.toString(), Blog.FACTORY);
    }

}
