/*
 * Reads and writes book chapter content in a content provider table, keyed by the pair of book id
 * and chapter id. Each method finds the row by querying the books URI for the _id that matches the
 * pair. saveChapter then updates that row, or inserts a new one when there is none. Chapter text
 * is gzip-compressed and then encrypted before it is stored. Failures are printed and returned as
 * 0 or false rather than thrown.
 */
package cn.ralvonex.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.ralvonex.nativelib.CryptoUtils;
import cn.ralvonex.util.SecureSerializer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 书籍缓存信息
 */
public class BookCacheDao {

    public BookCacheDao() {
    }

    /**
     * Returns the _id of the first row matching the book and chapter. It returns 0 when nothing
     * matches, when the query gives no cursor, or on any error.
     */
    public static int findRowId(Context context, int bookId, int chapterId) {
        Cursor cursor = null;
        int rowId = 0;
        try {
            Uri uri = CacheUris.booksUri(context);
            cursor = context.getContentResolver().query(uri, CacheContentProvider.ID_PROJECTION, "BOOKID=? AND CHAPTERID=?", new String[]{String.valueOf(bookId), String.valueOf(chapterId)}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    rowId = cursor.getInt(0);
                }
                // The cursor is closed here and the reference set to null so the finally block
                // does not close it again. The finally block still closes it if an exception comes
                // before this line.
                cursor.close();
                cursor = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            rowId = 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return rowId;
    }

    /**
     * Contentprovider规范
     */
    public static Map columns() {
        HashMap hashmap = new HashMap();
        hashmap.put("_id", "_id");
        hashmap.put("BOOKID", "BOOKID");
        hashmap.put("CHAPTERID", "CHAPTERID");
        hashmap.put("FIRSTCHAPTER", "FIRSTCHAPTER");
        hashmap.put("BOOKDATA", "BOOKDATA");
        hashmap.put("TIME_STAMP", "TIME_STAMP");
        return hashmap;
    }

    /**
     * 保存书籍章节内容至缓存
     *
     * @param bookId 书籍Id
     * @param chapterId 章节Id
     * @param cacheData 内容
     * @return 是否保存成功
     */
    public static boolean saveChapter(Context context, int bookId, int chapterId, String cacheData) {
        Cursor cursor = null;
        Uri uri = CacheUris.booksUri(context);
        String cacheId = null;
        try {
            cursor = context.getContentResolver().query(uri, CacheContentProvider.ID_PROJECTION, "BOOKID=? AND CHAPTERID=?", new String[]{String.valueOf(bookId), String.valueOf(chapterId)}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The id is read as a string because it goes straight into the selection
                    // arguments of the update.
                    cacheId = cursor.getString(0);
                }
                cursor.close();
                cursor = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        try {
            // Compression comes before encryption. A failure in either step goes to the catch
            // below and returns false without touching the table.
            byte[] rawData = CryptoUtils.encrypt(SecureSerializer.gzipCompressString(cacheData));
            ContentValues params = new ContentValues();
            params.put("BOOKDATA", rawData);
            long l = (new Date()).getTime();
            params.put("TIME_STAMP", l);
            if (cacheId != null) {
                context.getContentResolver().update(uri, params, "_id=?", new String[]{cacheId});
            } else {
                // Only new rows get their key columns set, with FIRSTCHAPTER set to 0. Updates
                // leave these columns as they are.
                params.put("BOOKID", bookId);
                params.put("CHAPTERID", chapterId);
                params.put("FIRSTCHAPTER", 0);
                context.getContentResolver().insert(uri, params);
            }
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
