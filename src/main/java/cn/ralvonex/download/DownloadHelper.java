/*
 * Static helpers that fetch forum topics, blog posts, column articles and ebook chapters through
 * the API classes and save them for offline reading. Every save is routed by the item's file
 * index: zero or more goes to OfflineDatabase (through an open database handle when one is
 * passed), negative goes to OfflineDao. downloadByType is a metadata step that dispatches on the
 * item's status code and fills in the UuidItem's page count, payload and refresh flag. The page
 * methods then read those fields; for example, downloadPage needs the Book payload and chapter
 * list that downloadBook stores. Page and chapter caches are rewritten only when a row for that
 * page already exists.
 */
package cn.ralvonex.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import cn.ralvonex.api.BlogStandUrls;
import cn.ralvonex.api.ColumnInfoUrls;
import cn.ralvonex.api.EbookUrls;
import cn.ralvonex.api.ForumUrls;
import cn.ralvonex.api.MiscApi;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.ArticleBlock;
import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Blog;
import cn.ralvonex.model.BlogPostId;
import cn.ralvonex.model.Book;
import cn.ralvonex.model.Chapter;
import cn.ralvonex.model.ChapterContent;
import cn.ralvonex.model.ColumnArticle;
import cn.ralvonex.model.DownloadState;
import cn.ralvonex.model.Note;
import cn.ralvonex.model.Post2;
import cn.ralvonex.model.Reply;
import cn.ralvonex.model.Topic;
import cn.ralvonex.model.UuidItem;
import cn.ralvonex.cache.BookCacheDao;
import cn.ralvonex.cache.PageCache;
import cn.ralvonex.log.Logger;
import cn.ralvonex.note.image.ImageUrlUtils;
import cn.ralvonex.offline.OfflineDao;
import cn.ralvonex.offline.OfflineDatabase;
import cn.ralvonex.offline.OfflineUris;
import cn.ralvonex.util.CacheManager;
import cn.ralvonex.util.FileDownloader;
import cn.ralvonex.util.ImageTagUtils;
import cn.ralvonex.util.ItemParser;
import cn.ralvonex.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for managing download tasks.
 */
public class DownloadHelper {

    /**
     * Returns the path "<storage dir>/pics" when external storage is mounted, creating the
     * directory and a no-media marker file if needed. Returns null otherwise, and
     * downloadTopicPage treats a null path as "skip images".
     */
    public static String getPicsDir(Context context) {
        boolean sdReady = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdReady) {
            String storgeUri = OfflineUris.getStorageDir(context);
            StringBuilder dirBuff = new StringBuilder(storgeUri);
            dirBuff.append(File.separator);
            dirBuff.append("pics");
            File dir = new File(dirBuff.toString());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            CacheManager.createNoMediaFile(dirBuff.toString());
            return dirBuff.toString();
        } else {
            return null;
        }
    }

    /**
     * Collects image URLs from every reply of the topic and keeps those that begin with the
     * small-picture prefix. It swaps that prefix for the mobile one and saves each image as
     * pics/<categoryId>_<topicId>_<rest of URL>. Example: with smallPic "s/", mobilePic "m/", raw
     * URL "s/a.jpg", category 3 and id 7, it fetches "m/a.jpg" into pics/3_7_a.jpg.
     */
    private static void downloadPics(Context context, Topic topic, String pics) {
        String smallPic = topic.getSmallPic();
        String mobilePic = topic.getMobilePic();
        // Both prefixes are needed to rewrite URLs, so if either is missing no images are fetched.
        if (smallPic == null || mobilePic == null) {
            return;
        }

        List<String> urls = new ArrayList<String>();
        for (Object obj : topic.getReplies()) {
            Reply reply = (Reply) obj;
            ImageTagUtils.extractImageUrls(urls, reply.getContent());
        }

        if (urls.size() > 0) {
            for (String imageUrl : urls) {
                // One extracted entry can hold several ';'-separated URLs, and only the first one
                // is used.
                String[] array = imageUrl.split(";");
                String rawUrl = ImageUrlUtils.getFirstUrl(array);
                if (TextUtils.isEmpty(rawUrl)) {
                    continue;
                }
                if (rawUrl.startsWith(smallPic)) {
                    String mUrl = rawUrl.replace(smallPic, mobilePic);
                    StringBuilder builder = new StringBuilder(pics);
                    builder.append(File.separator);
                    builder.append(topic.getCategoryId());
                    builder.append("_");
                    builder.append(topic.getId());
                    builder.append("_");
                    builder.append(mUrl.substring(mobilePic.length()));
                    // The file-name tail comes from reply content and could contain ".." segments,
                    // so any path that resolves outside the pics directory is skipped.
                    if (!isInsideDir(pics, builder.toString())) {
                        continue;
                    }
                    File file = new File(builder.toString().toLowerCase());
                    // Images already on disk are not downloaded again when a page is fetched
                    // repeatedly.
                    if (!file.exists()) {
                        FileDownloader.download(context, mUrl, builder.toString());
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths and requires the target to lie strictly below dir. The base path
     * plus a separator is the prefix, so the directory itself or a sibling such as "pics2" returns
     * false. Any IOException during canonicalization also counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves a single page (page 1). A Topic payload is saved as is when present. Otherwise the
     * record is parsed as a BlogPostId and the Blog is fetched, and a failed fetch returns false.
     */
    public static boolean downloadTopic(Context context, SQLiteDatabase db, UuidItem downloadTask) {

        boolean result = false;
        if (downloadTask.getPayload() != null) {
            result = downloadByTopicInfo(context, db, downloadTask, 1, (Topic) downloadTask.getPayload());
        } else {
            BlogPostId postId = (BlogPostId) ItemParser.parseNoteRecord(downloadTask);
            ApiResult apiResult = BlogStandUrls.getBlogger(context, postId.getBlogId(), postId.getPostId());
            if (apiResult != null && apiResult.isSuccess()) {
                Blog article = (Blog) apiResult.getData();
                if (downloadTask.getFileIndex() >= 0) {
                    result = OfflineDatabase.saveNoteDataByPage(context, downloadTask, 1, article);
                } else {
                    result = OfflineDao.saveNotePage(context, downloadTask, 1, article);
                }

            }
        }

        System.gc();

        return result;
    }

    /**
     * pageIndex is 1-based into the Book payload's chapter list, so pageIndex 3 fetches the
     * chapter at list position 2. A missing Book, a missing list or an out-of-range index returns
     * false. A response with error code 250 or 251 returns true, so that chapter counts as done;
     * other failures return false.
     */
    public static boolean downloadPage(Context context, SQLiteDatabase db, UuidItem downloadTask, int pageIndex) {
        boolean result = false;
        Book book = (Book) downloadTask.getPayload();
        if (book != null) {
            List<Chapter> listChapter = book.getChapters();
            if (listChapter != null) {
                if (pageIndex > 0 && pageIndex <= listChapter.size()) {
                    int chapterId = listChapter.get(pageIndex - 1).getChapterId();
                    ApiResult apiResult =
                            EbookUrls.getChapter(context.getApplicationContext(), book.getBookId(), chapterId, -1, -1);
                    // Preset to true so that a successful response carrying an empty content list
                    // still counts as done.
                    result = true;
                    if (apiResult != null && apiResult.isSuccess()) {
                        List<ChapterContent> list = (List<ChapterContent>) apiResult.getData();
                        if (list != null && list.size() > 0) {
                            ChapterContent chapterContent = list.get(0);
                            if (downloadTask.getFileIndex() >= 0) {
                                result = OfflineDatabase.saveNoteFileByPage(context, downloadTask, chapterId, chapterContent.getContent());
                            } else {
                                result = OfflineDao.saveNoteText(context, downloadTask, chapterId, chapterContent.getContent());
                            }

                            // The book cache is only refreshed when it already holds a row for
                            // this chapter (row id above 0). No new cache rows are created here.
                            int chapterCacheId = BookCacheDao.findRowId(context, book.getBookId(), chapterId);
                            if (chapterCacheId > 0) {
                                BookCacheDao.saveChapter(context, book.getBookId(), chapterId,
                                        chapterContent.getContent());
                            }
                        }
                    } else if (apiResult != null && (apiResult.getErrorCode() == 250 || apiResult.getErrorCode() == 251)) {
                        result = true;
                    } else {
                        result = false;
                    }

                    System.gc();
                }
            }
        }

        return result;
    }

    /**
     * Saves a topic page. A non-negative file index goes to OfflineDatabase, using the open db
     * when it is non-null and the by-page variant otherwise. A negative index goes to OfflineDao.
     */
    private static boolean downloadByTopicInfo(Context context, SQLiteDatabase db, UuidItem request, int pageIndex,
                                               Topic topic) {
        boolean result;
        if (request.getFileIndex() >= 0) {
            if (db != null) {
                result = OfflineDatabase.saveNoteData(context, db, request, pageIndex, topic);
            } else {
                result = OfflineDatabase.saveNoteDataByPage(context, request, pageIndex, topic);
            }
        } else {
            result = OfflineDao.saveNotePage(context, request, pageIndex, topic);
        }
        return result;
    }

    /**
     * Same routing as downloadByTopicInfo, applied to an ArticleBlock.
     */
    private static boolean downloadByBlogInfo(Context context, SQLiteDatabase db, UuidItem request, int pageIndex,
                                              ArticleBlock small) {
        boolean result;
        if (request.getFileIndex() >= 0) {
            if (db != null) {
                result = OfflineDatabase.saveNoteData(context, db, request, pageIndex, small);
            } else {
                result = OfflineDatabase.saveNoteDataByPage(context, request, pageIndex, small);
            }
        } else {
            result = OfflineDao.saveNotePage(context, request, pageIndex, small);
        }
        return result;
    }

    /**
     * Returns false unless the request's history record parses to a Note. It then fetches one page
     * and saves it, after which it fetches that page's images and refreshes any existing
     * page-cache row. The result is false if the fetch fails or the page save fails.
     */
    public static boolean downloadTopicPage(Context context, SQLiteDatabase db, UuidItem request, int pageIndex, String picsPath, int pageCount) {
        boolean result = false;
        BaseBean topicInfo = ItemParser.parseHistoryRecord(request);
        if (topicInfo == null || !(topicInfo instanceof Note)) {
            return false;
        }
        Note note = (Note) topicInfo;
        int currentId = note.getNoteId();
        ApiResult apiResult =
                ForumUrls.getContentNew(context.getApplicationContext(), note.getCategoryId(), currentId, pageIndex, "forumStand/download", false);
        if (apiResult != null && apiResult.isSuccess()) {
            Topic topic = (Topic) apiResult.getData();

            // Writer information is updated only when the caller passes a pageCount of 0.
            if (0 == pageCount) {
                OfflineDao.updateWriter(context, request.getId(), topic);
            }

            // The server can return a topic under a different id than the one requested. In that
            // case the page is fetched again under the returned id. If that second fetch fails,
            // the first topic is kept but currentId still uses the new id.
            if (currentId != topic.getId()) {
                currentId = topic.getId();
                apiResult =
                        ForumUrls.getContentNew(context.getApplicationContext(), note.getCategoryId(),
                                currentId, pageIndex, "forumStand/download", false);
                if (apiResult != null && apiResult.isSuccess()) {
                    topic = (Topic) apiResult.getData();
                }
            }
            if (!TextUtils.isEmpty(topic.getReplyTime())) {
                request.setCreateTime(TimeUtils.parseTime(topic.getReplyTime()));
            }
            // The item has no next page only at the last page. Example: pageIndex 5 with a page
            // count of 5 sets hasNextPage to false.
            if (pageIndex == request.getPageCount()) {
                request.setHasNextPage(false);
            } else {
                request.setHasNextPage(true);
            }
            List<UuidItem> list = new ArrayList<UuidItem>();
            list.add(request);
            // The item's status, including create time and hasNextPage, is persisted before the
            // page content, so it is saved even if the page save below fails.
            OfflineDao.saveItemStatuses(context, list);
            result = downloadByTopicInfo(context, db, request, pageIndex, topic);
            // Images are fetched only after a successful save and when a pics directory is
            // available.
            if (result && picsPath != null) {
                downloadPics(context, topic, picsPath);
            }
            // The cache key uses currentId, which may be the id corrected above rather than the
            // note's original id.
            int rowId = PageCache.getPageId(context, note.getCategoryId(), currentId, pageIndex);
            if (rowId > 0) {
                PageCache.savePage(context, note.getCategoryId(), currentId, pageIndex, topic);
            }
        }

        System.gc();

        return result;
    }

    /**
     * Dispatches on status code, using the labels sendDownloadNotify attaches: 0 Forum, 1 Blog, 2
     * Book, 5 Column, 6 LongForum. Blog and Column only get a page count of 1 and make no network
     * call. Book loads book and chapter info. Forum and LongForum both fetch the thread's first
     * page. Any other status returns false.
     */
    public static boolean downloadByType(Context context, UuidItem request) {
        if (request.getStatus() == 1) {
            return markBlogDone(context, request);
        } else if (request.getStatus() == 2) {
            return downloadBook(context, request);
        } else if (request.getStatus() == 0) {
            return downloadForumThread(context, request);
        } else if (request.getStatus() == 5) {
            return markColumnDone(context, request);
        } else if (request.getStatus() == 6) {
            return downloadForumThread(context, request);
        }
        return false;
    }

    /**
     * Maps the status to a type label and reports the item's content string as its id through
     * MiscApi. Nothing is sent for an unknown status or null content. Exceptions are logged and
     * not rethrown, so a failed report never interrupts the caller.
     */
    public static void sendDownloadNotify(Context context, UuidItem request) {
        String type = null;
        String itemId = null;
        if (request.getStatus() == 0) {
            type = "Forum";
        } else if (request.getStatus() == 1) {
            type = "Blog";
        } else if (request.getStatus() == 2) {
            type = "Book";
        } else if (request.getStatus() == 5) {
            type = "Column";
        } else if (request.getStatus() == 6) {
            type = "LongForum";
        }
        itemId = request.getContent();

        if (type != null && itemId != null) {
            try {
                MiscApi.isOfflineReading(context, type, itemId);
            } catch (Exception e) {
                Logger.error("DownloadManagerHelper", "sendDownloadNotify error", e);
            }
        }
    }

    /**
     * Column-article counterpart of downloadTopic. It uses an ArticleBlock payload when present.
     * Otherwise it parses a ColumnArticle and fetches the article through ColumnInfoUrls, always
     * saving it as page 1.
     */
    public static boolean downloadBlog(Context context, SQLiteDatabase db, UuidItem downloadTask) {

        boolean result = false;
        if (downloadTask.getPayload() != null) {
            result = downloadByBlogInfo(context, db, downloadTask, 1, (ArticleBlock) downloadTask.getPayload());
        } else {
            ColumnArticle articleId = (ColumnArticle) ItemParser.parseNoteRecord(downloadTask);
            ApiResult apiResult = ColumnInfoUrls.getColumnInfo(context,
                    articleId.getSectionId(), articleId.getArticleId(), 1, 10);
            if (apiResult != null && apiResult.isSuccess()) {
                ArticleBlock article = (ArticleBlock) apiResult.getData();
                if (downloadTask.getFileIndex() >= 0) {
                    result = OfflineDatabase.saveNoteDataByPage(context, downloadTask, 1, article);
                } else {
                    result = OfflineDao.saveNotePage(context, downloadTask, 1, article);
                }
            }
        }

        System.gc();

        return result;
    }

    /**
     * Book info is refetched and merged into the parsed book when a refresh is requested, the book
     * is expired or it has no chapters. A failed refetch returns false. If no chapters result, the
     * chapter list is requested separately. With still no chapters, it returns false.
     */
    private static boolean downloadBook(Context context, UuidItem downloadTask) {
        Book book = (Book) ItemParser.parseNoteRecord(downloadTask);
        List<Chapter> listChapter = book.getChapters();
        if (downloadTask.isNeedRefresh() || book.isExpired() || book.getChapters() == null) {
            ApiResult apiResult = EbookUrls.getBookInfo(context, book.getBookId());
            if (apiResult == null || !apiResult.isSuccess()) {
                return false;
            }
            book.merge((Book) apiResult.getData());
            listChapter = book.getChapters();
        }

        if (listChapter == null || listChapter.size() == 0) {
            ApiResult apiResult = EbookUrls.getChapterList(context.getApplicationContext(), book.getBookId());
            if (apiResult != null && apiResult.isSuccess()) {
                listChapter = (ArrayList<Chapter>) apiResult.getData();
                book.setChapters(listChapter);
            }
        }
        if (listChapter == null || listChapter.size() == 0) {
            return false;
        }

        int pageCount = listChapter.size();
        // The page count equals the chapter count; for example, 12 chapters means pages 1 to 12
        // for downloadPage. Storing the Book as the payload is what lets downloadPage look up
        // chapter ids later.
        OfflineDao.updateAttachment(context, downloadTask.getId(), book, pageCount);

        downloadTask.setPageCount(pageCount);
        downloadTask.setPayload(book);
        downloadTask.setNeedRefresh(false);
        if (downloadTask.getFileIndex() >= 0) {
            OfflineDatabase.updateAttachData(context, downloadTask, book, pageCount);
        }

        return true;
    }

    /**
     * Needs no network call: the item is marked as one page with no pending refresh, and the
     * method always returns true.
     */
    private static boolean markBlogDone(Context context, UuidItem downloadTask) {
        downloadTask.setPageCount(1);
        downloadTask.setNeedRefresh(false);
        return true;
    }

    /**
     * Fetches page 1 of the thread and sets a download state on failure. A null response or null
     * data sets FAILED. Error code 61 or the exact server message compared below sets NOEXISTS.
     * When the returned topic id differs from the requested one, the note id is corrected and page
     * 1 is fetched again. A failure of that second fetch ends the method with false.
     */
    private static boolean downloadForumThread(Context context, UuidItem request) {
        boolean success = false;
        Note topicInfo = (Note) ItemParser.parseNoteRecord(request);
        ApiResult apiResult = ForumUrls.getContentNew(context.getApplicationContext(), topicInfo.getCategoryId(),
                topicInfo.getNoteId(), 1, "forumStand/download", false);
        if (apiResult == null) {
            request.setDownloadState(DownloadState.FAILED);
        } else if (apiResult.getErrorCode() == 61 || "帖子不存在".equals(apiResult.getMessage())) {
            request.setDownloadState(DownloadState.NOEXISTS);
        } else {
            Topic topic = (Topic) apiResult.getData();
            if (topic == null) {
                request.setDownloadState(DownloadState.FAILED);
            } else {
                if (topicInfo.getNoteId() != topic.getId()) {
                    topicInfo.setNoteId(topic.getId());
                    apiResult = ForumUrls.getContentNew(context.getApplicationContext(), topicInfo.getCategoryId(),
                            topicInfo.getNoteId(), 1, "forumStand/download", false);
                    if (apiResult == null) {
                        request.setDownloadState(DownloadState.FAILED);
                        return success;
                    } else if (apiResult.getErrorCode() == 61 || "帖子不存在".equals(apiResult.getMessage())) {
                        request.setDownloadState(DownloadState.NOEXISTS);
                        return success;
                    }
                }

                // A null db sends file-indexed items through the by-page OfflineDatabase save.
                success = downloadByTopicInfo(context, null, request, 1, topic);
                if (!TextUtils.isEmpty(topic.getReplyTime())) {
                    request.setCreateTime(TimeUtils.parseTime(topic.getReplyTime()));
                }
                if (!success) {
                    request.setDownloadState(DownloadState.FAILED);
                } else {
                    // Builds a Post2 at page 1 and rebuilds the query key from its category and
                    // note id. This way the request content follows a corrected id, and the
                    // thread's page count becomes the item's page count.
                    Post2 note = Post2.fromSource(topic);
                    note.setPageIndex(1);
                    String key = ItemParser.buildNoteQuery(note.getCategoryId(), note.getNoteId());
                    request.setPayload(note);
                    if (!key.equals(request.getContent())) {
                        request.setContent(key);
                    }

                    int pageCount = note.getPageCount();
                    request.setPageCount(pageCount);
                    request.setNeedRefresh(false);
                    OfflineDao.updateAttachment(context, request, note, pageCount);
                    if (request.getFileIndex() >= 0) {
                        OfflineDatabase.updateAttachData(context, request, note, pageCount);
                    }

                }
            }
        }
        return success;
    }

    /**
     * Same as markBlogDone: one page, refresh cleared, always returns true, with no network call.
     */
    private static boolean markColumnDone(Context context, UuidItem downloadTask) {
        downloadTask.setPageCount(1);
        downloadTask.setNeedRefresh(false);
        return true;
    }
}
