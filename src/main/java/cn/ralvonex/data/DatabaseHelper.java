/*
 * Builds and migrates the app's SQLite schema on top of SQLiteOpenHelper: forum modules and
 * groups, pages, history, downloads, drafts, user info and accounts, config, splash images and IM
 * contacts and messages. A new database gets every table at once in onCreate, while onUpgrade
 * replays the numbered migration steps for an older one. Subclasses pass their own version code,
 * which is stacked on a base of 6, and they get onUpgradeVersion after the base steps. All table
 * creation uses IF NOT EXISTS and every ALTER is wrapped in a catch, so a step that runs again
 * does not throw.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This abstract class of database, manage database upgrade.
 *
 * Subclasses get {@link #onUpgradeVersion(SQLiteDatabase, int)} invoked when the database version upgrades.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    /**
     *  the subclass's own version code, stored on top of the base schema version
     */
    private final int schemaVersion;

    /**
     * constructor fun.
     *
     * @param context      Application/Activity Context
     * @param name         database name
     * @param factory      cursor factory
     * @param version      the subclass's version code, added to the base schema version 6
     */
    protected DatabaseHelper(final Context context, final String name,
                             final SQLiteDatabase.CursorFactory factory, final int version) {
        // The version handed to SQLiteOpenHelper is 6 plus the subclass code. With version 2 the
        // database version becomes 8, and raising the subclass code to 3 makes it 9, which
        // triggers onUpgrade.
        super(context, name, factory, 6 + version);
        // Kept so onUpgrade can subtract the subclass part from the stored version.
        schemaVersion = version;

    }

    /**
     * Baseline tables; only onCreate calls this. SQLite does not enforce the declared nvarchar
     * lengths or types such as int64 and bit; they only set column affinity.
     */
    private void createCoreTables(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_USER (_id integer primary key autoincrement, "
                + "USERNAME nvarchar(200),USERDATA blob,LASTLOGINTIME int64,ORDERNO int,TIME_STAMP int64)");
        db.execSQL("CREATE INDEX IF NOT EXISTS IX_USER on TB_USER(USERNAME)");

        db.execSQL("CREATE TABLE IF NOT EXISTS TB_MODULEGROUP (_id integer primary key autoincrement, "
                + "NAME nvarchar(50),ORDERNO int DEFAULT 0)");

        db.execSQL("CREATE TABLE IF NOT EXISTS TB_MODULE (_id integer primary key autoincrement, "
                + "CATEGORYID nvarchar(50),NAME nvarchar(50),TYPE nvarchar(8),DESC nvarchar(256),"
                + "CATEGORY nvarchar(30),SUBITEMS nvarchar(256),CONTENTLIMITLEN int,REPLYCOUNT int,ARTICLECOUNT int,"
                + "CLICKCOUNT int,MODULEGROUPID int, MODULEGROUPNAME nvarchar(50),MODULEFLAG int DEFAULT 0,TIME_STAMP int64)");

        db.execSQL("CREATE TABLE IF NOT EXISTS TB_SPLASH"
                + "(_id integer primary key autoincrement, "
                + "FESTIVALID int,BEGIN_TIME nvarchar(20), "
                + "END_TIME nvarchar(20), IMAGE_PATH nvarchar(100), IMAGE_URL nvarchar(100),TIME_STAMP int64)");
        db.execSQL("CREATE INDEX IF NOT EXISTS IX_SPLASH on TB_SPLASH(FESTIVALID)");

        db.execSQL("CREATE TABLE IF NOT EXISTS TB_PAGE (_id integer primary key autoincrement, "
                + "TYPE int,URL nvarchar(256),EXURL nvarchar(256),CATEGORYID nvarchar(30),NOTEID int,"
                + "NOTEPAGELIST nvarchar(200),ISOWNERVIEW BIT,PAGEINDEX int,PAGECOUNT int,"
                + "STEPINDEX int,REPLYID int,SERVERPAGEINDEX int,SERVERPAGECOUNT int)");

        // onCreate also calls createImContactTables after this, and IF NOT EXISTS turns that
        // second call into a no-op.
        history(db);
        configuration(db);
        createImContactTables(db);

    }

    /**
     * A fresh TB_HISTORY already holds CATEGORYID, NOTEID and CATEGORYNAME, which
     * upgradeHistoryColumns adds to older databases.
     */
    private void history(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_HISTORY (_id integer primary key autoincrement, TYPE int,"
                + "TITLE nvarchar(200), URL nvarchar(256),USERID int,PAGEINDEX int,PAGECOUNT int,"
                + "HISDATA nvarchar(2000),TIME_STAMP int64,CATEGORYID nvarchar(30),NOTEID int,CATEGORYNAME nvarchar(50))");
        // EXTCOLUMN1 to EXTCOLUMN4 have no declared type here, which SQLite accepts; on older
        // databases upgradeModuleHistoryColumns adds them as nvarchar(50).
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_MODULEHISTORY (_id integer primary key autoincrement, "
                + "CATEGORYID nvarchar(10),NAME nvarchar(200), CATEGORYDESC nvarchar(200),MICROBBSTYPE int,"
                + "CHIEFNAME nvarchar(50),USERID int,VISITCOUNT int,TIME_STAMP int64,"
                + "EXTCOLUMN1,EXTCOLUMN2,EXTCOLUMN3,EXTCOLUMN4)");
    }

    private void configuration(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_CONFIG (_id integer primary key autoincrement, "
                + "CONFIGNAME nvarchar(500), CONFIGVALUE nvarchar(200))");
        db.execSQL("CREATE INDEX IF NOT EXISTS IX_CONFIG on TB_CONFIG(CONFIGNAME)");
    }

    /**
     * Run from onCreate and from the first onUpgrade step.
     */
    private void createUserInfoTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_USERINFO (_id integer primary key autoincrement, "
                + "USERID int,USERNAME nvarchar(30), FREETEXT nvarchar(30),VIP bit,VIP_DESCRIPTION nvarchar(500), "
                // BASE_INFO
                + "SEX nvarchar(10), CITY nvarchar(10), PROVINCE nvarchar(10), BIRTHDAY nvarchar(20),"
                + "REGISTERDATE nvarchar(20),ABOUTME nvarchar(120), ADDRESS nvarchar(20), DESC nvarchar(30), "
                // STATISTICS
                + "POSTCOUNT int,TWEETCOUNT int,ATMECOUNT int,COMMENTCOUNT int,"
                + "LIKECOUNT int,MARKCOUNT int,ARTICLECOUNT int,REPLYCOUNT int, "
                + "FANSCOUNT int,FOLLOWCOUNT int,FRIENDCOUNT int,TIME_STAMP int64)");

        db.execSQL("CREATE INDEX IF NOT EXISTS IX_USERINFO on TB_USERINFO(USERID)");
        db.execSQL("CREATE INDEX IF NOT EXISTS IX_USERINFO_NAME on TB_USERINFO(USERNAME)");
    }

    /**
     * The three ALTERs share one try block. If one throws, for example because the column already
     * exists, the ones after it are skipped, and the error is only printed.
     */
    private void upgradeHistoryColumns(final SQLiteDatabase db) {
        // 升级TB_HISTORY表
        try {
            db.execSQL("ALTER TABLE TB_HISTORY ADD COLUMN CATEGORYID nvarchar(30)");
            db.execSQL("ALTER TABLE TB_HISTORY ADD COLUMN NOTEID INT");
            db.execSQL("ALTER TABLE TB_HISTORY ADD COLUMN CATEGORYNAME nvarchar(50)");

        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * STOPFLAG is already part of this definition, which matters for the later ALTER in
     * upgradePageAndDownloadColumns.
     */
    private void createDownloadTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_DOWNLOAD (_id integer primary key autoincrement, TYPE int,"
                + "URL nvarchar(256),CATEGORYID nvarchar(30),NOTEID int,TITLE nvarchar(200),WRITERID nvarchar(200),"
                + "WRITER nvarchar(200),CATEGORYNAME nvarchar(100),PAGEINDEX int,PAGECOUNT int,BOOKCHAPTERID int,"
                + "DOWNLOADSTATE int DEFAULT 0,DOWNLOADFLAG bit DEFAULT 0,STOPFLAG bit DEFAULT 0,FILEVERSION int,"
                + "USERID int DEFAULT 0,FILE_INDEX int,SDOFFLINEID int,TIME_STAMP int64)");
    }

    private void createDraftTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_DRAFT (_id integer primary key autoincrement,"
                + "USERID int,TITLE nvarchar(30), CONTENT nvarchar(30),TYPE int,"
                + "CATEGORYID nvarchar(30),NOTEID int,CATEGORY nvarchar(30),NAME nvarchar(50),IMAGEPATH nvarchar(256),VOICEPATH nvarchar(256),VOICETIME int,"
                + "TIME_STAMP int64,EXCOCLUM1 nvarchar(200),EXCOCLUM2 nvarchar(200))");
        db.execSQL("CREATE INDEX IF NOT EXISTS IX_DRAFT on TB_DRAFT(TIME_STAMP)");

    }

    /**
     * Each ALTER has its own try block, so a failure on TB_PAGE does not stop the TB_DOWNLOAD
     * change.
     */
    private void upgradePageAndDownloadColumns(final SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE TB_PAGE ADD COLUMN REPLYID int");
        } catch (final Throwable e) {
            e.printStackTrace();
        }

        try {
            // If createDownloadTable ran in the same upgrade, STOPFLAG already exists, so this
            // throws a duplicate-column error that is caught.
            db.execSQL("ALTER TABLE TB_DOWNLOAD ADD COLUMN STOPFLAG bit DEFAULT 0");
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * As in upgradeHistoryColumns, the first ALTER that throws cancels all remaining ones in this
     * block.
     */
    private void upgradeModuleHistoryColumns(final SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE TB_MODULEHISTORY ADD COLUMN CATEGORYDESC nvarchar(200)");
            db.execSQL("ALTER TABLE TB_MODULEHISTORY ADD COLUMN MICROBBSTYPE int");
            db.execSQL("ALTER TABLE TB_MODULEHISTORY ADD COLUMN CHIEFNAME nvarchar(50)");

            db.execSQL("ALTER TABLE TB_MODULEHISTORY ADD COLUMN EXTCOLUMN1 nvarchar(50)");
            db.execSQL("ALTER TABLE TB_MODULEHISTORY ADD COLUMN EXTCOLUMN2 nvarchar(50)");
            db.execSQL("ALTER TABLE TB_MODULEHISTORY ADD COLUMN EXTCOLUMN3 nvarchar(50)");
            db.execSQL("ALTER TABLE TB_MODULEHISTORY ADD COLUMN EXTCOLUMN4 nvarchar(50)");

        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    private void createImContactTables(final SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS TB_IMCONTACT (_id integer primary key autoincrement,"
                + "USERID int, OTHERUSERID int,OTHERUSERNAME nvarchar(200),UNREADCOUNT int,"
                + "TYPE int,MESSAGECOUNT int,CONTENT nvarchar(200),MESSAGEID int,MESSAGETYPE int,"
                + "LASTMESSAGETIME int64,DURATION int,FILETYPE int,TIME_STAMP int64,"
                + "EXTCOLUMN1 nvarchar(50),EXTCOLUMN2 nvarchar(50),EXTCOLUMN3 nvarchar(50),EXTCOLUMN4 nvarchar(50))");
        database.execSQL("CREATE INDEX IF NOT EXISTS IX_IMCONTACT on TB_IMCONTACT(USERID)");
        database.execSQL("CREATE TABLE IF NOT EXISTS TB_IMCONTACTMSG (_id integer primary key autoincrement,"
                + "USERID int, OTHERUSERID int,OTHERUSERNAME nvarchar(200),SYSMESSAGEID nvarchar(50),"
                + "ORIENTATION int,TITLE nvarchar(20),CONTENT nvarchar(50),MEDIAFLAG int,"
                + "PICTURES nvarchar(50),FILEID nvarchar(50),FILENAME nvarchar(50),FILEEXTNAME nvarchar(50),MESSAGECOUNT int,"
                + "FILEPATH nvarchar(50),FILETYPE int,AUDIOPLAYED bit,DURATION int,"
                + "MESSAGETYPE int,MESSAGETIME int64,READTIME int64,SENDSTATUS int,"
                + "HTMLFLAG bit,PENDINGFLAG bit DEFAULT 0,TIME_STAMP int64,"
                + "EXTCOLUMN1 nvarchar(50),EXTCOLUMN2 nvarchar(50),EXTCOLUMN3 nvarchar(50),EXTCOLUMN4 nvarchar(50))");
        database.execSQL("CREATE INDEX IF NOT EXISTS IX_IMCONTACTMSG on TB_IMCONTACTMSG(MESSAGETIME)");
    }

    private void createUserAccountTable(final SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS TB_USERACCOUNT (_id integer primary key autoincrement,"
                + " USERNAME nvarchar(200),USERID nvarchar(200),"
                + "MOBILENUMBER nvarchar(200),DELETEFLAG bit DEFAULT 0,"
                + "ORDERNO int,TIME_STAMP int64,EXTCOLUMN1 nvarchar(50),EXTCOLUMN2 nvarchar(50),EXTCOLUMN3 nvarchar(50),EXTCOLUMN4 nvarchar(50))");
    }

    /**
     * Empty hook that runs last in onUpgrade with the old version minus 5; subclasses add their
     * own migrations here.
     */
    protected void onUpgradeVersion(final SQLiteDatabase db, final int from) {
    }

    /**
     * SQLiteOpenHelper calls this only for a database that does not exist yet, so the full current
     * schema is built without going through onUpgrade.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        createCoreTables(db);
        createUserInfoTable(db);
        createDownloadTable(db);
        createDraftTable(db);
        createImContactTables(db);
        createUserAccountTable(db);

    }

    /**
     * Final, so a subclass cannot skip the base migration steps.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Steps are picked by comparing against this value. With schemaVersion 1 and oldVersion 5,
        // upgradeTo is 4 and only the <5 and <6 steps run. With oldVersion 2, upgradeTo is 1 and
        // every step from <2 to <6 runs.
        final int upgradeTo = oldVersion - schemaVersion;
        if (upgradeTo < 1) {
            createUserInfoTable(db);
        }

        if (upgradeTo < 2) {
            upgradeHistoryColumns(db);
            createDownloadTable(db);
        }

        if (upgradeTo < 3) {
            createDraftTable(db);
            upgradePageAndDownloadColumns(db);
        }

        if (upgradeTo < 4) {
            upgradeModuleHistoryColumns(db);
        }

        if (upgradeTo < 5) {
            createImContactTables(db);
        }

        if (upgradeTo < 6) {
            createUserAccountTable(db);
        }

        // The value passed is oldVersion minus 5 and does not depend on schemaVersion; for
        // oldVersion 8 the hook receives 3.
        onUpgradeVersion(db, oldVersion - 6 + 1);
    }

}
