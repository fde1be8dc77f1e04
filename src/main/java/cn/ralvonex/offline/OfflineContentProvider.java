/*
 * Exposes two SQLite tables through an Android content provider: download records in TB_DOWNLOAD
 * and their page data in TB_DOWNLOADDATA. Each entry point first turns the Uri into a match code
 * with matchType, then picks a table and, for single-row codes, limits the statement to the row id
 * taken from the Uri. Codes 5, 6 and 7 are read-only aggregate queries run as raw SQL. The
 * database helper is created in onCreate, and download states are reset there before any other
 * call can use it. Writes notify observers of the Uri, and cursors watch the Uri they were queried
 * with.
 */
package cn.ralvonex.offline;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonex.model.DownloadState;

import java.util.HashMap;
import java.util.Map;

public class OfflineContentProvider extends ContentProvider {
    /**
     * When this is null, matchType uses its string fallback instead.
     */
    private static UriMatcher uriMatcher;
    /**
     * Each exposed TB_DOWNLOAD column name maps to itself. SQLiteQueryBuilder uses the map to fill
     * a null projection and rejects any requested column not in it.
     */
    private static Map offlineProjectionMap = buildOfflineProjectionMap();
    /**
     * The same identity mapping for TB_DOWNLOADDATA columns, used by codes 3 and 4 in query.
     */
    private static Map offlineItemProjectionMap = buildOfflineItemProjectionMap();

    /**
     * Set in onCreate, and used by every other method, so none of them may run before onCreate.
     */
    private OfflineDatabaseHelper dbHelper;
    
    // Match codes: 1 offlines, 2 single offline, 3 offline items, 4 single offline item,
    // 5 offline count, 6 max page index, 7 update count
    private int matchType(Uri uri) {
        if (uriMatcher !=null) return uriMatcher.match(uri);
        else {
            String uriString = uri.toString();
            if (uriString.endsWith("download_update_count")) return 7;
            else if (uriString.endsWith("offlines")) return 1;
            else if (uriString.endsWith("offlineitems")) return 3;
            else if (uriString.endsWith("offlinecount")) return 5;
            else if (uriString.endsWith("maxpage")) return 6;
            else if (uriString.contains("offlines/")) return 2;
            else if (uriString.contains("offlineitems/")) return 4;
            else throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
    
    private static Map buildOfflineProjectionMap() {
        Map offlineProjectionMap = new HashMap();
        offlineProjectionMap.put("_id", "_id");
        offlineProjectionMap.put("TYPE", "TYPE");
        offlineProjectionMap.put("TITLE", "TITLE");
        offlineProjectionMap.put("WRITERID", "WRITERID");
        offlineProjectionMap.put("WRITER", "WRITER");
        offlineProjectionMap.put("CATEGORYNAME", "CATEGORYNAME");
        offlineProjectionMap.put("URL", "URL");
        offlineProjectionMap.put("PAGEINDEX", "PAGEINDEX");
        offlineProjectionMap.put("PAGECOUNT", "PAGECOUNT");
        offlineProjectionMap.put("BOOKCHAPTERID", "BOOKCHAPTERID");
        offlineProjectionMap.put("DOWNLOADSTATE", "DOWNLOADSTATE");
        offlineProjectionMap.put("DOWNLOADFLAG", "DOWNLOADFLAG");
        offlineProjectionMap.put("FILEVERSION", "FILEVERSION");
        offlineProjectionMap.put("TIME_STAMP", "TIME_STAMP");
        offlineProjectionMap.put("USERID", "USERID");
        offlineProjectionMap.put("LAST_UPDATETIME", "LAST_UPDATETIME");
        offlineProjectionMap.put("FILE_INDEX", "FILE_INDEX");
        offlineProjectionMap.put("SDOFFLINEID", "SDOFFLINEID");
        offlineProjectionMap.put("CATEGORYID", "CATEGORYID");
        offlineProjectionMap.put("NOTEID", "NOTEID");
        offlineProjectionMap.put("STOPFLAG", "STOPFLAG");
        offlineProjectionMap.put("ATTACHDATA", "ATTACHDATA");
        offlineProjectionMap.put("HASNEW", "HASNEW");
        offlineProjectionMap.put("LAST_REPLY_TIME", "LAST_REPLY_TIME");
        return offlineProjectionMap;
    }
    
    private static Map buildOfflineItemProjectionMap() {
        Map offlineItemProjectionMap = new HashMap();
        offlineItemProjectionMap.put("_id", "_id");
        offlineItemProjectionMap.put("PARENTID", "PARENTID");
        offlineItemProjectionMap.put("CATEGORYID", "CATEGORYID");
        offlineItemProjectionMap.put("NOTEID", "NOTEID");
        offlineItemProjectionMap.put("PAGEINDEX", "PAGEINDEX");
        offlineItemProjectionMap.put("NOTEDATA", "NOTEDATA");
        offlineItemProjectionMap.put("TIME_STAMP", "TIME_STAMP");
        return offlineItemProjectionMap;
    }
    
    private static long parseRowId(Uri uri) {
        // Reads the second path segment as the id. For path offlines/42 the segments are
        // [offlines, 42], giving 42. A non-numeric segment throws NumberFormatException, and a
        // path with one segment throws IndexOutOfBoundsException.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    /**
     * Kept separate and protected so that a subclass can supply a different helper.
     */
    protected OfflineDatabaseHelper createDbHelper() {
        return new OfflineDatabaseHelper(getContext());
    }

    protected void resetDownloadStates() {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("DOWNLOADSTATE", Integer.valueOf(DownloadState.STOPED.getCode()));
        // Any row left in state '0' or '1' is rewritten to the STOPED code. Running this at
        // provider start means no record still carries one of those states from an earlier
        // process.
        db.update("TB_DOWNLOAD", val, "DOWNLOADSTATE in ('1', '0')", null);
    }
    
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String finalWhere;
        int count;
        switch (matchType(uri)) {
        case 1:
            count = db.delete("TB_DOWNLOAD", where, whereArgs);
            break;
        case 2:
            long offlineId = parseRowId(uri);
            // Single-row delete. The caller's clause is wrapped in parentheses after the id test,
            // so an OR inside it cannot widen the match. For example, id 5 with "A=1 OR B=2"
            // becomes "ROWID=5 AND (A=1 OR B=2)".
            finalWhere = "ROWID=" + offlineId;
            if (!TextUtils.isEmpty(where)) {
                finalWhere = finalWhere + " AND (" + where + ")";
            }
            count = db.delete("TB_DOWNLOAD", finalWhere, whereArgs);
            break;
        case 3:
            count = db.delete("TB_DOWNLOADDATA", where, whereArgs);
            break;
        case 4:
            long offlineItemId = parseRowId(uri);
            finalWhere = "ROWID=" + offlineItemId;
            if (!TextUtils.isEmpty(where)) {
                finalWhere = finalWhere + " AND (" + where + ")";
            }
            count = db.delete("TB_DOWNLOADDATA", finalWhere, whereArgs);
            break;
        default:
            // Codes 5, 6 and 7 are query-only, so delete rejects them.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The notification is sent even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (matchType(uri)) {
        case 1:
        case 3:
            // Only the four table Uris have MIME types. The aggregate codes fall to default and
            // throw.
            return "vnd.android.cursor.dir/vnd.google.note";
        case 2:
        case 4:  
            return "vnd.android.cursor.item/vnd.google.note";
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Uri returnUri = null;
        ContentValues values;
        long rowId;
        if (initialValues == null) {
            // A null ContentValues is rejected before the Uri is checked.
            throw new IllegalArgumentException("initialValues can not be null");
        }
        int type = matchType(uri);
        // Rows can only be inserted through a collection Uri, 1 or 3. Single-row and aggregate
        // Uris are refused.
        if ((type != 1) && (type != 3)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The database receives a copy of the values, not the caller's object.
        values = new ContentValues(initialValues);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (type== 1) {
            rowId = db.insert("TB_DOWNLOAD", null, values);
            // SQLiteDatabase.insert returns -1 when it fails, so only a positive id counts as
            // success. The new row's Uri is the collection Uri with the id appended, for example
            // offlines plus 12 gives offlines/12.
            if (rowId > 0) {
                returnUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(returnUri, null);
                return returnUri;
            }
        } else if (type== 3) {
            rowId = db.insert("TB_DOWNLOADDATA", null, values);
            if (rowId > 0) {
                returnUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(returnUri, null);
                return returnUri;
            }
        }
        // Reached only when the insert into the matched table returned no positive id.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        dbHelper = createDbHelper();
        // Runs once per provider instance, before any query or write.
        resetDownloadStates();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor c;
        int matchType = matchType(uri);
        // Counts TB_DOWNLOAD rows whose HASNEW is non-null, since COUNT(column) skips NULLs. The
        // cursor holds one row with one column, and projection and sortOrder are ignored.
        if (matchType == 7) {
            qb.setTables("TB_DOWNLOAD");
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("SELECT COUNT(HASNEW) FROM ");
            sb.append("TB_DOWNLOAD");
            
            if (!TextUtils.isEmpty(selection))
            sb.append(" WHERE 1>0 AND ").append(selection);
            c = readableDatabase.rawQuery(sb.toString(), selectionArgs);
            c.setNotificationUri(getContext().getContentResolver(), uri);
        } else if (matchType == 5) {
            qb.setTables("TB_DOWNLOAD");
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            // Counts every TB_DOWNLOAD row matching the selection. The cursor holds one row with a
            // single value.
            StringBuffer sb = new StringBuffer("SELECT COUNT(_id) FROM ");
            sb.append("TB_DOWNLOAD");
            
            if (!TextUtils.isEmpty(selection))
            sb.append(" WHERE 1>0 AND ").append(selection);
            c = readableDatabase.rawQuery(sb.toString(), selectionArgs);
            c.setNotificationUri(getContext().getContentResolver(), uri);
        } else if (matchType == 6) {
            qb.setTables("TB_DOWNLOADDATA");
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            // Returns the largest PAGEINDEX among matching TB_DOWNLOADDATA rows. On an empty match
            // the one-row result holds NULL.
            StringBuffer sb = new StringBuffer("SELECT MAX(PAGEINDEX) FROM ");
            sb.append("TB_DOWNLOADDATA");
            
            if (!TextUtils.isEmpty(selection))
            sb.append(" WHERE 1>0 AND ").append(selection);
            c = readableDatabase.rawQuery(sb.toString(), selectionArgs);
            c.setNotificationUri(getContext().getContentResolver(), uri);
        } else {
        
            switch (matchType) {
            case 1:
                qb.setTables("TB_DOWNLOAD");
                qb.setProjectionMap(offlineProjectionMap);
                break;
           
            case 2:
                qb.setTables("TB_DOWNLOAD");
                qb.setProjectionMap(offlineProjectionMap);
                // For single-row Uris the id test is added on top of any selection the caller
                // passes to query.
                qb.appendWhere("ROWID=" + parseRowId(uri));
                break;
            case 3:
                qb.setTables("TB_DOWNLOADDATA");
                qb.setProjectionMap(offlineItemProjectionMap);
                break;
           
            case 4:
                qb.setTables("TB_DOWNLOADDATA");
                qb.setProjectionMap(offlineItemProjectionMap);
                qb.appendWhere("ROWID=" + parseRowId(uri));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
            }

                String orderBy;
                if (TextUtils.isEmpty(sortOrder)) {
                    // Without a caller sort order, the newest rows come first when _id grows with
                    // each insert.
                    orderBy = "_id DESC";
                } else {
                    orderBy = sortOrder;
                }

                // Get the database and run the query
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

                // Tell the cursor what uri to watch, so it knows when its source data changes
                c.setNotificationUri(getContext().getContentResolver(), uri);
            }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        String finalWhere;
        switch (matchType(uri)) {
        case 1:
            count = db.update("TB_DOWNLOAD", values, where, whereArgs);
            break;
        
        case 2:
            long offlineId = parseRowId(uri);
            finalWhere = "ROWID=" + offlineId;
            if (!TextUtils.isEmpty(where)) {
                finalWhere = finalWhere + " AND (" + where + ")";
            }
            // Single-row update, built the same way as in delete: the id test is ANDed with the
            // caller's clause wrapped in parentheses.
            count = db.update("TB_DOWNLOAD", values, finalWhere, whereArgs);
            break;
        case 3:
            count = db.update("TB_DOWNLOADDATA", values, where, whereArgs);
            break;
       
        case 4:
            long offlineItemId = parseRowId(uri);
            finalWhere = "ROWID=" + offlineItemId;
            if (!TextUtils.isEmpty(where)) {
                finalWhere = finalWhere + " AND (" + where + ")";
            }
            count = db.update("TB_DOWNLOADDATA", values, finalWhere, whereArgs);
            break;
        default:
            // Codes 5, 6 and 7 cannot be updated.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers are notified even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
