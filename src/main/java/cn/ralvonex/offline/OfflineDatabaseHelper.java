/*
 * Creates and upgrades a SQLite database with two tables, TB_DOWNLOAD and TB_DOWNLOADDATA, at
 * schema version 14. The constructor that is called sets fullSchema, which decides which
 * TB_DOWNLOAD layout is created and which upgrade steps add columns. onCreate builds both tables.
 * onUpgrade finds the first step the old version still lacks and runs every later step in order,
 * so the step methods must keep that order. Most ALTER statements sit in their own try block, so a
 * column that already exists only logs a stack trace instead of stopping the upgrade.
 */
package cn.ralvonex.offline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OfflineDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set once by the constructor: false for the default database and true when a caller supplies
     * the name and cursor factory. When true, TB_DOWNLOAD is created without STOPFLAG, FILE_INDEX,
     * SDOFFLINEID, LAST_UPDATETIME, HASNEW, LAST_REPLY_TIME and EXT1 to EXT3. The upgrade steps
     * also skip the ALTERs that would add the stop, update-time, reply and EXT columns.
     */
    private final boolean fullSchema;

    public OfflineDatabaseHelper(Context context) {
        // Uses the fixed file name offline.db and no cursor factory. The 14 passed here and in the
        // other constructor must match, because SQLiteOpenHelper compares it with the stored
        // version to choose between onCreate and onUpgrade.
        super(context, "offline.db", null, 14);
        fullSchema = false;
    }

    public OfflineDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 14);
        fullSchema = true;
    }

    /**
     * Creates TB_DOWNLOAD before TB_DOWNLOADDATA. This method is reached only from onCreate on a
     * new database, so the index statement in the second call cannot find an existing index.
     */
    private void createTables(SQLiteDatabase db) {
        createDownloadTable(db);
        createDownloadDataTable(db);
    }

    private void addCategoryAndNoteColumns(SQLiteDatabase db) {
        // Both statements share one try block. If adding CATEGORYID fails, for example because the
        // column already exists, NOTEID is not attempted either.
        try {
            db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN CATEGORYID nvarchar(30)");
            db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN NOTEID INT");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void addStopFlagAndUpdateTimeColumns(SQLiteDatabase db) {
        // Only the default-schema database gets these columns and TB_DOWNLOADDATA here. Each
        // statement has its own try, so one existing column does not skip the rest.
        if (!fullSchema) {
            try {
                db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN STOPFLAG bit DEFAULT 0");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN LAST_UPDATETIME int64");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN ATTACHDATA blob");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // Wrapped because the index statement in createDownloadDataTable has no IF NOT EXISTS
            // and throws when the table and index already exist.
            try {
                createDownloadDataTable(db);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Runs for both schemas. A TB_DOWNLOADDATA created by createDownloadDataTable already has
        // these columns, so on such a database the first ALTER fails, is logged, and the second is
        // skipped.
        try {
            db.execSQL("ALTER TABLE TB_DOWNLOADDATA ADD COLUMN CATEGORYID nvarchar(30)");
            db.execSQL("ALTER TABLE TB_DOWNLOADDATA ADD COLUMN NOTEID INT");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void addReplyColumns(SQLiteDatabase db) {

        // Reply and EXT columns are added only to the default-schema table, which matches the
        // columns in that schema's CREATE statement.
        if (!fullSchema) {
            try {
                db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN HASNEW bit DEFAULT 0");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN LAST_REPLY_TIME int64");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN EXT1 nvarchar(100)");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN EXT2 nvarchar(100)");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN EXT3 nvarchar(100)");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void createDownloadDataTable(SQLiteDatabase db) {
        // SQLite accepts these declared types through type affinity: nvarchar becomes TEXT, int
        // and int64 become INTEGER, and blob stays BLOB.
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_DOWNLOADDATA (_id integer primary key autoincrement, "
                + "PARENTID int,CATEGORYID nvarchar(30),NOTEID int,PAGEINDEX int,NOTEDATA blob,TIME_STAMP int64)");
        // This statement has no IF NOT EXISTS, so it throws on a database that already has the
        // index. The upgrade callers wrap this method in try blocks for that reason.
        db.execSQL("create index IX_DOWNLOADDATA on TB_DOWNLOADDATA(PARENTID)");
    }

    protected void createDownloadTable(SQLiteDatabase db) {
        // The else branch declares every column the upgrade steps add. On a table created there,
        // the later ALTERs fail as duplicate columns and are only logged.
        if (fullSchema) {
            db.execSQL("CREATE TABLE IF NOT EXISTS TB_DOWNLOAD (_id integer primary key autoincrement, "
                    + "TYPE int,URL nvarchar(256),CATEGORYID nvarchar(30),NOTEID int,TITLE nvarchar(200),WRITERID nvarchar(200),WRITER nvarchar(200),CATEGORYNAME nvarchar(100),PAGEINDEX int,"
                    + "PAGECOUNT int,BOOKCHAPTERID int,DOWNLOADSTATE int DEFAULT 0,DOWNLOADFLAG bit DEFAULT 0,ATTACHDATA blob,FILEVERSION int,USERID int DEFAULT 0,"
                    + "TIME_STAMP int64)");
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS TB_DOWNLOAD (_id integer primary key autoincrement, "
                    + "TYPE int,URL nvarchar(256),CATEGORYID nvarchar(30),NOTEID int,TITLE nvarchar(200),WRITERID nvarchar(200),WRITER nvarchar(200),CATEGORYNAME nvarchar(100),PAGEINDEX int,"
                    + "PAGECOUNT int,BOOKCHAPTERID int,DOWNLOADSTATE int DEFAULT 0,DOWNLOADFLAG bit DEFAULT 0,ATTACHDATA blob,FILEVERSION int,USERID int DEFAULT 0,STOPFLAG bit DEFAULT 0,"
                    + "FILE_INDEX int,SDOFFLINEID int,LAST_UPDATETIME int64,TIME_STAMP int64,HASNEW bit DEFAULT 0,LAST_REPLY_TIME int64,EXT1 nvarchar(100),EXT2 nvarchar(100),EXT3 nvarchar(100))");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each branch runs every step from the old version onward. For example, oldVersion 12
        // fails the first two tests and runs addStopFlagAndUpdateTimeColumns, then
        // addReplyColumns. oldVersion 14 or higher runs nothing.
        if (oldVersion < 11) {
            // Below version 11 either table may be missing, so both are created if absent before
            // the column steps. CREATE TABLE IF NOT EXISTS needs no try here, but the data-table
            // call can throw on its index.
            createDownloadTable(db);
            try {
                createDownloadDataTable(db);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            addCategoryAndNoteColumns(db);
            addStopFlagAndUpdateTimeColumns(db);
            addReplyColumns(db);
        } else if (oldVersion < 12) {
            addCategoryAndNoteColumns(db);
            addStopFlagAndUpdateTimeColumns(db);
            addReplyColumns(db);
        } else if (oldVersion < 13) {
            addStopFlagAndUpdateTimeColumns(db);
            addReplyColumns(db);
        } else if (oldVersion < 14) {
            addReplyColumns(db);
        }
    }
}
