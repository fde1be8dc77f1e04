/*
 * Builds the column article-list GET URL from the default server URL and passes it to
 * ApiRequest.requestObject with ArticleBlock.FACTORY.
 */
package cn.ralvonex.api;

import android.content.Context;

import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.ArticleBlock;

/**
 * 频道栏目资讯内容接口类
 */
public class ColumnInfoUrls {
    
    /**
     * 返回资讯的文章列表内容
     * 
     * @param context 上下文环境
     * @param sectionId 资讯分类 编号
     * @param articleId 文章编号
     * @param pageNo 页数
     * @param pageSize 一页个数
     */
    public static ApiResult getColumnInfo(final Context context, final int sectionId, final int articleId,
            final int pageNo, final int pageSize) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        // The path ends in its own '?', so each following parameter starts with '&'. All four
        // values are sent unchecked. For example, pageNo 0 reaches the server as pageNo=0 rather
        // than being raised to 1.
        url.append("cms/getColumnInfo?");
        url.append("sectionId=").append(sectionId);
        url.append("&articleId=").append(articleId);
        url.append("&pageSize=").append(pageSize);
        url.append("&pageNo=").append(pageNo);
        return ApiRequest.requestObject(context, url.toString(), ArticleBlock.FACTORY);
    }
}
