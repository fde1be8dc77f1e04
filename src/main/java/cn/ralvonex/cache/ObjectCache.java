/*
 * Stores Serializable objects by string key in the caches table, together with the time each one
 * was saved. save looks up the row id for the key, then updates that row or inserts a new one.
 * load reads the first row for the key back into a CacheEntry. Errors are printed rather than
 * thrown: load then returns null and save returns false. clear empties all four cache tables, not
 * only this one.
 */
package cn.ralvonex.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.util.SerializationUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象缓存
 */
public class ObjectCache {

    public ObjectCache() {
    }

    /**
     * 加载对象
     *
     * @param context Context
     * @param key key
     * @return CacheEntry，不存在时为null
     */
    public static CacheEntry load(Context context, String key) {
        Cursor cursor = null;
        CacheEntry cacheEntry = null;
        try {
            Uri uri = CacheUris.cachesUri(context);
            // A null projection fetches every column, so the indexes of TIME_STAMP and CACHEDATA
            // are looked up by name.
            cursor = context.getContentResolver().query(uri, null, "KEY=?", new String[]{key}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    long cacheTime = cursor.getLong(cursor.getColumnIndex("TIME_STAMP"));
                    Date date = new Date(cacheTime);
                    Object obj = null;
                    // A blob that fails to deserialize, or that deserializes to null, gives a null
                    // result, just as if the key were absent.
                    try {
                    	obj = SerializationUtils.deserialize(cursor.getBlob(cursor.getColumnIndex("CACHEDATA")));
					} catch (Exception e) {
						// 无法反序列化的数据视为无缓存
					}
                    if(obj != null) {
                    	// If the cast fails, the outer catch handles the exception and load
                    	// returns null.
                    	cacheEntry = new CacheEntry(key, date, (Serializable)obj);
                    }
                }
                cursor.close();
                cursor = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            cacheEntry = null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return cacheEntry;
    }

    public static Map columns() {
        HashMap hashmap = new HashMap();
        hashmap.put("_id", "_id");
        hashmap.put("KEY", "KEY");
        hashmap.put("CACHEDATA", "CACHEDATA");
        hashmap.put("TIME_STAMP", "TIME_STAMP");
        return hashmap;
    }

    public static void clear(Context context) {
        try {
            CacheUris.clearAll(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean save(Context context, String key, Serializable object) {
        // The result starts as true and is cleared only by an exception, so a query that returns
        // no cursor still counts as success.
        boolean result = true;
        Cursor cursor = null;
        try {
            Uri uri = CacheUris.cachesUri(context);
            cursor = context.getContentResolver().query(uri, CacheContentProvider.ID_PROJECTION, "KEY=?", new String[]{key}, null);
            String id = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getString(0);
                }
                cursor.close();
                cursor = null;
            }
            ContentValues params = new ContentValues();
            params.put("CACHEDATA", SerializationUtils.serialize(object));
            long time = new Date().getTime();
            params.put("TIME_STAMP", time);
            // An update keeps the existing KEY and only an insert sets it, so this path stores
            // each key once.
            if (id != null) {
                context.getContentResolver().update(uri, params, "_id=?", new String[]{id});
            } else {
                params.put("KEY", key);
                context.getContentResolver().insert(uri, params);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            result = false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
