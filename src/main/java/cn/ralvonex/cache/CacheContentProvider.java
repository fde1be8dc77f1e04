package cn.ralvonex.cache;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import cn.ralvonex.R;
import cn.ralvonex.util.DbColumns;

import java.util.Map;

/**
 * 缓存数据库(cache.db)：对象、帖子分页、书籍章节和博客四张表
 */
public class CacheContentProvider extends ContentProvider {

    public static final String[] ID_PROJECTION = DbColumns.PROJECTION_ID;

    private static final String[] TABLES = {"TB_CACHE", "TB_NOTE", "TB_BOOK", "TB_BLOG"};

    private UriMatcher uriMatcher;
    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        String authority = context.getString(R.string.authority_cache);
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "caches", 0);
        uriMatcher.addURI(authority, "notes", 1);
        uriMatcher.addURI(authority, "books", 2);
        uriMatcher.addURI(authority, "blogs", 3);
        String path = context.getDatabasePath("cache.db").getPath();
        context.getDatabasePath("cache.db").getParentFile().mkdirs();
        dbHelper = new SQLiteOpenHelper(new FileDatabaseContext(this, context, path), "cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE TB_CACHE (_id INTEGER PRIMARY KEY AUTOINCREMENT, KEY TEXT, CACHEDATA BLOB, TIME_STAMP INTEGER)");
                db.execSQL("CREATE TABLE TB_NOTE (_id INTEGER PRIMARY KEY AUTOINCREMENT, CATEGORYID TEXT, NOTEID INTEGER, PAGEINDEX INTEGER, NOTEDATA BLOB, TIME_STAMP INTEGER)");
                db.execSQL("CREATE TABLE TB_BOOK (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOOKID INTEGER, CHAPTERID INTEGER, FIRSTCHAPTER INTEGER, BOOKDATA BLOB, TIME_STAMP INTEGER)");
                db.execSQL("CREATE TABLE TB_BLOG (_id INTEGER PRIMARY KEY AUTOINCREMENT, BLOGID INTEGER, ARTICLEID INTEGER, BLOGDATA BLOB, TIME_STAMP INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private String table(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    private static Map columns(String table) {
        if ("TB_CACHE".equals(table)) {
            return ObjectCache.columns();
        } else if ("TB_NOTE".equals(table)) {
            return PageCache.getPageProjection();
        } else if ("TB_BOOK".equals(table)) {
            return BookCacheDao.columns();
        }
        return BlogCacheColumns.columns();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);
        qb.setProjectionMap(columns(table));
        Cursor c = qb.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
