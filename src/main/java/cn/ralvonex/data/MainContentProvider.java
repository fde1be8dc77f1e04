/*
 * Base ContentProvider that serves several tables from one database. onCreate must run first: it
 * builds the DatabaseHelper supplied by the subclass and the UriRouter, and every later operation
 * asks the router for the ContentTable that matches the uri. A table may take over query, insert
 * or update through its custom hooks. Otherwise the provider runs plain SQLite calls on the table
 * name and treats a uri whose last segment is all digits as a single row. Writes notify observers
 * of the uri, and queries register the uri on the returned cursor so those observers can re-query.
 */
package cn.ralvonex.data;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 抽象的内容提供器。
 */
public abstract class MainContentProvider extends ContentProvider {

    /**
     * Both fields are set in onCreate and are null before it runs.
     */
    private DatabaseHelper dbHelper;

    private UriRouter router = null;

    /**
     * 判断Uri是否为单纯数据Id。
     *
     * @param uri 地址
     * @return 是否为单纯数据Id
     */
    protected final boolean isSingleRowUri(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        String path = uri.getPath();
        return TextUtils.isDigitsOnly(lastPathSegment);
    }

    /**
     * 在事务中批量执行操作。
     *
     * @param operations 数组数据
     * @return 结果集。
     * @throws OperationApplicationException 异常。
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // super.applyBatch runs each operation through this provider's own insert, update and
        // delete on dbHelper's writable database. If any operation throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 创建Uri分派器，默认返回1个新的实例。
     */
    protected UriRouter createUriRouter() {
        // Subclasses may override this to route uris differently; onCreate calls it once.
        return new UriRouter();
    }


    @Override
    public int delete(Uri uri, String s, String[] strings) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentTable contentTable = router.resolveTable(getContext(), uri);
        int count;
        if (isSingleRowUri(uri)) {
            // Uses the second path segment as the id, so the uri is expected in the form
            // "<table>/<id>". For example, "drafts/7" with selection "USERID=?" deletes where
            // "ROWID=7 AND (USERID=?)".
            String id = uri.getPathSegments().get(1);
            count = db.delete(contentTable.getTableName(), "ROWID=" + id + (!TextUtils.isEmpty(s) ? " AND (" + s + ')' : ""), strings);
        } else {
            count = db.delete(contentTable.getTableName(), s, strings);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        ContentTable contentTable = router.resolveTable(getContext(), uri);
        return contentTable.getMimeType(getContext(), uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        if (initialValues == null) {
            throw new IllegalArgumentException("initialValues can not be null");
        }

        ContentTable contentTable = router.resolveTable(getContext(), uri);
        // Only the table's collection uri is accepted. A uri like "drafts/7", or any uri the
        // table's matcher does not map to code 1, is rejected.
        if (isSingleRowUri(uri) || !contentTable.matchesUri(getContext(), uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // A non-null uri from the table's own insert is returned as is. This skips the generic
        // insert and its change notification.
        Uri result = contentTable.insertCustom(getContext(), uri, initialValues);
        if (result != null) {
            return result;
        }

        ContentValues values = new ContentValues(initialValues);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure. Only a positive row id produces a returned
        // uri, such as "drafts/8", and a notification on that uri.
        long rowId = db.insert(contentTable.getTableName(), null, values);
        if (rowId > 0) {
            Uri contentUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(contentUri, null);
            return contentUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        dbHelper = createDatabaseHelper();
        router = createUriRouter();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentTable contentTable = router.resolveTable(getContext(), uri);
        // A non-null cursor from the table hook bypasses the query builder and the notification
        // uri set below.
        Cursor cursor = contentTable.queryCustom(getContext(), dbHelper, uri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            return cursor;
        }
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(contentTable.getTableName());
        // Limits requested columns to those the table lists and maps them to real column names.
        qb.setProjectionMap(contentTable.getProjectionMap());
        if (isSingleRowUri(uri)) {
            qb.appendWhere("ROWID=" + uri.getPathSegments().get(1));
        }
        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            // When no sort order is given, the table's default is used, or "_id" when that default
            // is empty.
            orderBy = TextUtils.isEmpty(contentTable.getDefaultSortOrder()) ? "_id" : contentTable.getDefaultSortOrder();
        } else {
            orderBy = sortOrder;
        }

        // Get the database and run the query
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        cursor = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

        // Tell the cursor what uri to watch, so it knows when its source data
        // changes
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentTable contentTable = router.resolveTable(getContext(), uri);
        // updateCustom returns -1 by default, and any negative count means the table did not
        // handle the update, so the generic path runs instead.
        int count = contentTable.updateCustom(getContext(), db, uri, values, selection, selectionArgs);
        if (count < 0) {
            if (isSingleRowUri(uri)) {
                String id = uri.getPathSegments().get(1);
                count = db
                        .update(contentTable.getTableName(), values, "ROWID=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                                + ')' : ""), selectionArgs);
            } else {
                count = db.update(contentTable.getTableName(), values, selection, selectionArgs);
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * 创建数据库帮助类。
     *
     * @return 数据库帮助类。
     */
    protected abstract DatabaseHelper createDatabaseHelper();

}
