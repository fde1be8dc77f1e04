/*
 * Serves the number of TB_HISTORY rows, optionally filtered by the caller's selection, as a cursor
 * holding a single count. It has no projection map and replaces the generic query with its own raw
 * SQL. Its URI ends in historycounts, while matchesUri always answers false.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * 历史记录计数ContentProvider
 *
 */

public class HistoryCountProvider extends ContentTable {

    @Override
    protected Map getProjectionMap() {
        return null;
    }

    /**
     * Projection and sortOrder are ignored. For a selection of "USERID=?" with args ["7"], the SQL
     * is "SELECT COUNT(_id) FROM TB_HISTORY WHERE USERID=?" and the 7 is bound by rawQuery.
     */
    @Override
    protected Cursor queryCustom(final Context context, final DatabaseHelper openHelper, final Uri uri, final String[] projection,
                                 final String selection, final String[] selectionArgs, final String sortOrder) {
        final SQLiteDatabase db = openHelper.getReadableDatabase();
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("COUNT(_id)");
        sb.append(" FROM ");
        sb.append("TB_HISTORY");
        // For a null or empty selection the WHERE clause is left out and every history row is
        // counted.
        if (!TextUtils.isEmpty(selection)) {
            sb.append(" WHERE ");
            sb.append(selection);
        }
        Cursor cursor = db.rawQuery(sb.toString(), selectionArgs);
        // Registers the URI so that content observers notified on it see the count change.
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        return false;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/historycounts");
    }

    @Override
    public String getTableName() {
        return "TB_HISTORY";
    }
}
