/*
 * Builds GET URLs for the reading endpoints from the default server URL plus bookId: the chapter
 * list, one chapter's content, and book details. Each URL goes to ApiRequest with the matching
 * model factory. The list and content calls use requestSingle, and the details call uses
 * requestObject with Book.DETAIL_FACTORY.
 */
package cn.ralvonex.api;

import android.content.Context;

import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Book;
import cn.ralvonex.model.Chapter;
import cn.ralvonex.model.ChapterContent;

/**
 * 阅读板块 相关接口
 * 
 */
public class EbookUrls {
    
    /**
     * 获取章节列表
     * 
     * @param context 上下文环境
     * @param bookId 书的id
     */
    public static ApiResult getChapterList(final Context context, final int bookId) {
        // bookId is the only parameter, so the chapter list is requested without paging.
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        url.append("ebookStand/chapterList");
        url.append("?bookId=").append(bookId);
        
        return ApiRequest.requestSingle(context, url.toString(), Chapter.FACTORY);
    }
    
    /**
     * 获取章节内容
     * 
     * @param context 上下文环境
     * @param bookId 书的id
     * @param chapterId 章节id
     * @param pageNo 第几页
     * @param pageSize 每页大小
     */
    public static ApiResult getChapter(final Context context, final int bookId, final int chapterId,
            final int pageNo, final int pageSize) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        url.append("ebookStand/chapter");
        url.append("?bookId=").append(bookId);
        url.append("&chapterId=").append(chapterId);
        // -1 means leave this paging parameter out. getChapter(ctx, 3, 7, -1, 20) yields
        // ?bookId=3&chapterId=7&pageSize=20. Any other value, including 0, is sent as given.
        if (pageNo != -1) {
            url.append("&pageNo=").append(pageNo);
        }
        if (pageSize != -1) {
            url.append("&pageSize=").append(pageSize);
        }
        return ApiRequest.requestSingle(context, url.toString(), ChapterContent.FACTORY);
    }
    
    /**
     * 获取书籍详情
     * 
     * @param context 上下文环境
     * @param bookId 书的id
     */
    public static ApiResult getBookInfo(final Context context, final int bookId) {
        StringBuilder url = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        url.append("ebookStand/bookInfo");
        url.append("?bookId=").append(bookId);
        return ApiRequest.requestObject(context, url.toString(), Book.DETAIL_FACTORY);
    }
    
}
