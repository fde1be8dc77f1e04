package cn.ralvonex.travel.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import cn.ralvonex.data.DatabaseHelper;

public final class TravelDatabaseHelper extends DatabaseHelper {
	static String TAG = TravelDatabaseHelper.class.getSimpleName();

	protected TravelDatabaseHelper(Context paramContext) {
		// Schema version 2; onUpgradeVersion builds the core tables for databases older than this.
		this(paramContext, "data.db", null, 2);
	}

	protected TravelDatabaseHelper(Context paramContext, String paramString, CursorFactory paramCursorFactory, int paramInt) {
		super(paramContext, paramString, paramCursorFactory, paramInt);
	}

	/**
	 * Uses IF NOT EXISTS throughout, so running it again on an existing database is harmless.
	 */
	public void createAvatarTables(SQLiteDatabase paramSQLiteDatabase) {
		paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TB_AVATARNULL (_id integer primary key autoincrement, USERID int,TIME_STAMP INT64)");
		paramSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS IX_AVATARNULL on TB_AVATARNULL(USERID)");
		paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TB_AVATAR (_id integer primary key autoincrement, USERID int,FILENAME nvarchar(200), MD5VALUE nvarchar(50),TIME_STAMP INT64)");
		paramSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS IX_AVATAR on TB_AVATAR(USERID)");
		paramSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS IX_AVATAR_MD5 on TB_AVATAR(MD5VALUE)");
	}

	@Override
	public void onUpgradeVersion(SQLiteDatabase paramSQLiteDatabase, int paramInt) {
		// Version 1 databases lack the avatar tables; the city table is created only in onCreate.
		if (paramInt < 2) {
			createAvatarTables(paramSQLiteDatabase);
		}
	}

	public void createCityTable(SQLiteDatabase paramSQLiteDatabase) {
		// 城市表
		paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TB_CHINESECITY (_id integer primary key autoincrement,TYPE int, POIID nvarchar(50),"
				+ "POINAME nvarchar(50),PROVINCE nvarchar(50),PY nvarchar(20))");
		paramSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS IX_CHINESECITY on TB_CHINESECITY(PY)");
	}

	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		super.onCreate(paramSQLiteDatabase);
		// Base tables come first, then the avatar tables, then the city table.
		createAvatarTables(paramSQLiteDatabase);
		createCityTable(paramSQLiteDatabase);
	}
}
