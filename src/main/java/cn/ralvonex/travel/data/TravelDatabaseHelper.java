/*
 * Creates and upgrades the SQLite file data.db at schema version 2. It adds the TB_AVATAR,
 * TB_AVATARNULL and TB_CHINESECITY tables, with their indexes, on top of whatever the base
 * DatabaseHelper sets up.
 */
package cn.ralvonex.travel.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import cn.ralvonex.data.DatabaseHelper;

public final class TravelDatabaseHelper extends DatabaseHelper {
	static String TAG = TravelDatabaseHelper.class.getSimpleName();

	protected TravelDatabaseHelper(Context context) {
		this(context, "data.db", null, 2);
	}

	protected TravelDatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public void createAvatarTables(SQLiteDatabase db) {
		// IF NOT EXISTS on every table and index lets this method run on a database that already
		// has them without failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS TB_AVATARNULL (_id integer primary key autoincrement, USERID int,TIME_STAMP INT64)");
		db.execSQL("CREATE INDEX IF NOT EXISTS IX_AVATARNULL on TB_AVATARNULL(USERID)");
		db.execSQL("CREATE TABLE IF NOT EXISTS TB_AVATAR (_id integer primary key autoincrement, USERID int,FILENAME nvarchar(200), MD5VALUE nvarchar(50),TIME_STAMP INT64)");
		db.execSQL("CREATE INDEX IF NOT EXISTS IX_AVATAR on TB_AVATAR(USERID)");
		db.execSQL("CREATE INDEX IF NOT EXISTS IX_AVATAR_MD5 on TB_AVATAR(MD5VALUE)");
	}

	@Override
	public void onUpgradeVersion(SQLiteDatabase db, int oldVersion) {
		// A database created at version 1 lacks the avatar tables, so they are added here;
		// databases at version 2 or later skip this step.
		if (oldVersion < 2) {
			createAvatarTables(db);
		}
	}

	public void createCityTable(SQLiteDatabase db) {
		// 城市表
		db.execSQL("CREATE TABLE IF NOT EXISTS TB_CHINESECITY (_id integer primary key autoincrement,TYPE int, POIID nvarchar(50),"
				+ "POINAME nvarchar(50),PROVINCE nvarchar(50),PY nvarchar(20))");
		db.execSQL("CREATE INDEX IF NOT EXISTS IX_CHINESECITY on TB_CHINESECITY(PY)");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The base class runs first, then the travel tables are created on the fresh database.
		super.onCreate(db);
		createAvatarTables(db);
		createCityTable(db);
	}
}
