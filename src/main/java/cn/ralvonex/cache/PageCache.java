/*
 * Stores and looks up cached page rows through the content resolver, keyed by category id, note id
 * and page index. getPageId and savePage use the same three-column selection, so the row savePage
 * writes is the one getPageId later finds. savePage turns a Topic into JSON, gzips it, passes the
 * bytes to CryptoUtils.encrypt and writes the output to NOTEDATA with a millisecond timestamp.
 * Failures are printed and reported as 0 or false rather than thrown.
 */
package cn.ralvonex.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.ralvonex.model.Topic;
import cn.ralvonex.nativelib.CryptoUtils;
import cn.ralvonex.util.JsonHelper;
import cn.ralvonex.util.SecureSerializer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PageCache {

    /**
     * Returns the _id of the first matching row. It returns 0 when the cursor is null, when no row
     * matches, or when any Throwable is caught; for example, with no row for ("c1", 5, 2) the
     * result is 0.
     */
    public static int getPageId(final Context context, final String categoryId, final int noteId, final int pageIndex) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheUris.notesUri(context), CacheContentProvider.ID_PROJECTION, "CATEGORYID=? AND NOTEID=? AND PAGEINDEX=?", new String[]{categoryId, String.valueOf(noteId), String.valueOf(pageIndex)}, null);
            if (cursor != null) {
                try {
                    int pageId = 0;
                    if (cursor.moveToFirst()) {
                        pageId = cursor.getInt(cursor.getColumnIndex("_id"));
                    }
                    return pageId;
                } finally {
                    cursor.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // By this point the inner finally has already closed the cursor, and the isClosed
            // check keeps it from being closed a second time.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Maps each of five column names to itself, in the form SQLiteQueryBuilder takes as a
     * projection map.
     */
    public static Map getPageProjection() {
        Map projectionMap = new HashMap();
        projectionMap.put("_id", "_id");
        projectionMap.put("CATEGORYID", "CATEGORYID");
        projectionMap.put("NOTEID", "NOTEID");
        projectionMap.put("NOTEDATA", "NOTEDATA");
        projectionMap.put("TIME_STAMP", "TIME_STAMP");
        return projectionMap;
    }

    /**
     * 保存页数据，已存在时更新。
     *
     * @return 是否成功
     */
    public static boolean savePage(final Context context, final String categoryId, final int noteId, final int pageIndex, final Topic value) {
        // Works as an upsert: it first looks up an existing row id, then either updates that row
        // or inserts a new one. If the lookup fails, it returns false before any write.
        Cursor cursor = null;
        String id = null;
        Uri noteUri = CacheUris.notesUri(context);
        try {
            cursor = context.getContentResolver().query(noteUri, CacheContentProvider.ID_PROJECTION, "CATEGORYID=? AND NOTEID=? AND PAGEINDEX=?", new String[]{categoryId, String.valueOf(noteId), String.valueOf(pageIndex)}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getString(0);
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        boolean result = true;
        try {
            byte[] bytes = SecureSerializer.gzipCompressString(JsonHelper.toJson(value));
            byte[] cipherBytes = CryptoUtils.encrypt(bytes);

            ContentValues values = new ContentValues();
            values.put("NOTEDATA", cipherBytes);
            values.put("TIME_STAMP", new Date().getTime());
            // An existing row gets only new data and a new timestamp; the key columns are written
            // only on insert. The method returns true even when the update changes no rows.
            if (id != null) {
                context.getContentResolver().update(noteUri, values, "_id=?", new String[]{id});
            } else {
                values.put("CATEGORYID", categoryId);
                values.put("NOTEID", noteId);
                values.put("PAGEINDEX", pageIndex);
                context.getContentResolver().insert(noteUri, values);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
