/*
 * Context wrapper that OfflineDatabase.openHelper uses on old releases, so that opening a database
 * by name opens or creates the file at dbPath, ignoring the name, mode and factory arguments.
 */
package cn.ralvonex.offline;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

/**
 * 让 openOrCreateDatabase 始终打开指定路径的数据库文件
 */
 final class PathContextWrapper extends ContextWrapper {

    final String dbPath;

    PathContextWrapper(Context context, String dbPath) {
        super(context);
        this.dbPath = dbPath;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
    }
}
