/*
 * Wraps a Context so that every openOrCreateDatabase call opens the file at the path given at
 * construction. The requested name, mode and cursor factory are ignored.
 */
package cn.ralvonex.cache;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

/**
 * 按指定路径打开数据库的Context
 */
class FileDatabaseContext extends ContextWrapper {

    FileDatabaseContext(CacheContentProvider cacheContentProvider, Context context, String databaseName) {
        super(context);
        this.cacheContentProvider = cacheContentProvider;
        path = databaseName;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            android.database.sqlite.SQLiteDatabase.CursorFactory cursorfactory) {
        // This flag value equals SQLiteDatabase.CREATE_IF_NECESSARY, so a missing file is created.
        return SQLiteDatabase.openDatabase(path, null, 0x10000000);
    }

    final CacheContentProvider cacheContentProvider;
    final String path;
}
