package cn.ralvonex.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import cn.ralvonex.R;

import java.util.Map;

/**
 * 抽象的数据库表。
 */
public abstract class ContentTable {

    /**
     * 获取认证。
     *
     * @param context 上下文。
     * @return 认证。
     */
    public String getAuthority(Context context) {
        // The authority comes from a resource, so every table shares the one that resource holds.
        return context.getString(R.string.authority_data);
    }

    /**
     * 构建投影图。
     *
     * @return 投影图。
     */
    protected abstract Map getProjectionMap();

    /**
     * 检测uri。
     *
     * @param context 上下文。
     * @param uri     地址。
     * @return 是否匹配。
     */
    protected abstract boolean matchesUri(Context context, Uri uri);

    /**
     * 判断uri是否为单项数据。
     *
     * @param uri 地址。
     * @return 是否为单纯单项数据。
     */
    protected boolean isSingleRowUri(Uri uri) {
        // parseId throws when the last segment is not a number, so only uris ending in an id
        // count as single rows.
        try {
            long id = ContentUris.parseId(uri);
            return id >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returning -1 tells the provider to use its default update; any value of 0 or more is taken
     * as the row count.
     */
    protected int updateCustom(Context context, SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return -1;
    }

    /**
     * Returning null falls back to the provider's default query.
     */
    protected Cursor queryCustom(Context mContext, DatabaseHelper dbHelper, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Returning null falls back to the provider's default SQLite insert.
     */
    protected Uri insertCustom(Context context, Uri uri, ContentValues initialValues) {
        return null;
    }

    public abstract String getTableName();

    public abstract Uri getContentUri(Context context);

    /**
     * 获取MIME类型
     *
     * @param context 上下文
     * @param uri     地址
     * @return 类型名称
     */
    public String getMimeType(Context context, Uri uri) {
        // Both MIME types are identical for every table unless a subclass overrides this.
        return isSingleRowUri(uri) ? "vnd.android.cursor.item/vnd.google.note" : "vnd.android.cursor.dir/vnd.google.note";
    }

    protected String getDefaultSortOrder() {
        return null;
    }
}
