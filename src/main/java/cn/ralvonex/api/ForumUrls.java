/*
 * Builds GET URLs for forum endpoints from the default server URL. The short getUserArticleList
 * fills in fixed defaults (pageSize 50, bMore true, bReadContent false) and delegates to the full
 * version. The full version sends each section cursor only when it is not -1 and parses the reply
 * with TopicList.FACTORY. getContentNew fetches one page of a post and parses it with a
 * NoteContentParser built from the normalised page number.
 */
package cn.ralvonex.api;

import android.content.Context;

import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.NoteContentParser;
import cn.ralvonex.model.TopicList;
import cn.ralvonex.util.StringUtils;

/**
 * 论坛 相关接口
 * 
 */
public class ForumUrls {

    /**
     * 关注和最新发布的文章列表 获取用户的关注列表和最新发布的文章列表。 参数：userId: 本人的ID publicNextId、techNextId、cityNextId：为-1时不传
     * pageSize：50, bMore：true, bReadContent：false
     */
    public static ApiResult getUserArticleList(final Context context, final int userId, final int publicNextId,
            final int techNextId, final int cityNextId) {
        return getUserArticleList(context, userId, publicNextId, techNextId, cityNextId, 50, true, false);
    }

    /**
     * @param context
     * @param userId 本人ID
     * @param publicNextId 为-1时不传
     * @param pageSize 查看到的用户个数。
     * @param more 是否取最新行情的文章。
     * @param techNextId 为-1时不传
     * @param cityNextId 为-1时不传
     * @param bReadContent 是否取文章内容
     */
    public static ApiResult getUserArticleList(final Context context, final int userId, final int publicNextId,
            final int techNextId, final int cityNextId, final int pageSize, final boolean more,
            final boolean bReadContent) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        url.append("proxy/forumUserPrx/getUserArticleList?");
        url.append("userId=").append(userId);
        url.append("&pageSize=").append(pageSize);
        // -1 means no cursor for that section. userId 9, publicNextId 30, techNextId -1 and
        // cityNextId -1 with the defaults give
        // userId=9&pageSize=50&publicNextId=30&bMore=true&bReadContent=false.
        if (publicNextId != -1) {
            url.append("&publicNextId=").append(publicNextId);
        }
        if (techNextId != -1) {
            url.append("&techNextId=").append(techNextId);
        }
        if (cityNextId != -1) {
            url.append("&cityNextId=").append(cityNextId);
        }
        url.append("&bMore=").append(more ? "true" : "false");
        url.append("&bReadContent=").append(bReadContent ? "true" : "false");

        return ApiRequest.requestObject(context, url.toString(), TopicList.FACTORY);
    }

    /**
     * 帖子新接口
     * 
     * @param context 上下文环境
     * @param categoryId 类型ID
     * @param itemId 帖子ID
     * @param pageNo 页码，小于等于0时取1
     * @param blockId 来源地址，为空时不传
     * @param isLoad 是否刷新
     */
    public static ApiResult getContentNew(final Context context, final String categoryId, final int itemId,
            final int pageNo, final String blockId, final boolean isLoad) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        url.append("forumStand/contentNew?");
        url.append("categoryId=").append(categoryId);
        url.append("&noteId=").append(itemId);
        // The page is computed once and used for both the query and the parser. pageNo -2
        // therefore sends pageNo=1, and the parser is also told page 1.
        final int page = pageNo <= 0 ? 1 : pageNo;
        url.append("&pageNo=").append(page);
        // sourceAddress is added only for a non-empty blockId. categoryId and blockId are both
        // appended without URL encoding.
        if (StringUtils.isNotEmpty(blockId)) {
            url.append("&sourceAddress=").append(blockId);
        }
        if (isLoad) {
            // reflash=1 is added only when isLoad is true; otherwise the parameter is left out
            // entirely rather than sent as 0.
            url.append("&reflash=1");
        }
        return ApiRequest.requestSingleWithCookie(context, url.toString(), null, new NoteContentParser(page));
    }
}
