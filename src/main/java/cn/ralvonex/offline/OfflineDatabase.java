/*
 * Keeps offline download records in SQLite files on external storage, one file per index, with a
 * TB_DOWNLOAD row per download and TB_DOWNLOADDATA rows per saved page. insertDownload picks the
 * file from the current time in milliseconds modulo 20, inserts the download row, and moves that
 * item's page rows out of a content provider into the file. It then stores the file index and row
 * id back on the provider row. Later calls find the row again through the item's getFileIndex and
 * getSdOfflineId. Methods taking a Context open and close their own helper per call, while methods
 * taking an SQLiteDatabase run on a database the caller already opened.
 */
package cn.ralvonex.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.DownloadState;
import cn.ralvonex.model.JsonSerializable;
import cn.ralvonex.model.Note;
import cn.ralvonex.model.UuidItem;
import cn.ralvonex.nativelib.CryptoUtils;
import cn.ralvonex.util.ItemParser;
import cn.ralvonex.util.SecureSerializer;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class OfflineDatabase {

	/**
	 * On releases up to ECLAIR_MR1 the helper is built on a PathContextWrapper, whose
	 * openOrCreateDatabase opens dbPath directly, so the "offline.db" name passed here does not
	 * choose the location; later releases get the full path as the helper's name.
	 */
	public static SQLiteOpenHelper openHelper(Context context, String dbPath) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
			return new OfflineDatabaseHelper(new PathContextWrapper(context, dbPath), "offline.db", null);
		} else {
			return new OfflineDatabaseHelper(context, dbPath, null);
		}
	}

	/**
	 * Builds "<storage dir>/offline<N>.db", leaving out N for index 0: index 0 gives offline.db
	 * and index 3 gives offline3.db. Returns null when external storage is not mounted, which
	 * makes getDbHelper return null and the callers report false.
	 */
	public static String getDbFilePath(Context context, int fileIndex) {
		String dbFilePath = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String prefix = OfflineUris.getStorageDir(context);
			StringBuilder filePath = new StringBuilder(prefix);
			filePath.append(File.separator).append("offline");
			if (fileIndex > 0) {
				filePath.append(fileIndex);
			}
			filePath.append(".db");
			return filePath.toString();
		}

		return dbFilePath;
	}

	/**
	 * Runs on the caller's open database and leaves it open; the state code and row id are written
	 * straight into the SQL text.
	 */
	public static void updateDownloadState(Context context, SQLiteDatabase db, UuidItem offlineItem) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ").append("TB_DOWNLOAD");
		sql.append(" SET ").append("DOWNLOADSTATE").append("=");
		sql.append(offlineItem.getDownloadState().getCode());
		sql.append(" WHERE ").append("_id").append("=").append(offlineItem.getSdOfflineId());
		db.execSQL(sql.toString());
	}

	/**
	 * 将所有离线库文件中下载状态为 0 或 1 的记录改为暂停状态
	 *
	 * @param context Context
	 */
	public static boolean resetDownloadStates(Context context) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ").append("TB_DOWNLOAD");
		sql.append(" SET ").append("DOWNLOADSTATE").append("=");
		sql.append(DownloadState.STOPED.getCode());
		sql.append(" WHERE ").append("DOWNLOADSTATE").append(" in ('");
		sql.append("1");
		sql.append("', '").append("0").append("')");
		// Indices 0 to 19 match the range insertDownload can pick. Each executeSql result is
		// ignored, so a missing or failing file does not stop the loop, and the method returns
		// true in every case.
		for (int i = 0; i < 20; i++) {
			executeSql(context, i, sql.toString());
		}
		return true;
	}

	/**
	 * Opens the helper for one file, runs a single statement and closes both database and helper
	 * in finally, even when opening or executing throws. Returns false when storage is unavailable
	 * or anything throws, and the exception is only printed. Being static synchronized, it shares
	 * the class lock with the other synchronized methods here.
	 */
	private static synchronized boolean executeSql(final Context context, int fileIndex, final String sql) {

		boolean result = true;
		SQLiteDatabase db = null;
		SQLiteOpenHelper dbHelper = null;
		try {

			dbHelper = getDbHelper(context, fileIndex);
			if (dbHelper != null) {
				db = dbHelper.getWritableDatabase();
				db.execSQL(sql);
			} else {
				result = false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (db != null) {
				if (db.isOpen()) {
					db.close();
				}
			}

			if (dbHelper != null) {
				dbHelper.close();
			}
		}

		return result;
	}

	public static synchronized boolean saveNoteData(Context context, SQLiteDatabase db, UuidItem offlineItem, int pageIndex,
													JsonSerializable refreshNotes) {

		Cursor cursor = null;
		String offlinePostId = null;
		// Looks for an existing page row with the same parent id and page index, so that saving
		// the same page again updates that row instead of adding a duplicate.
		try {
			String sql = "SELECT _id FROM " + "TB_DOWNLOADDATA" + " WHERE "
					+ "PARENTID" + "=? AND " + "PAGEINDEX"
					+ "=?";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(offlineItem.getSdOfflineId()), String.valueOf(pageIndex)});
			if (cursor != null) {
				int idIndex = cursor.getColumnIndex("_id");
				if (cursor.moveToFirst()) {
					offlinePostId = cursor.getString(idIndex);
				}
				cursor.close();
				cursor = null;
			}

			// A null encoding aborts with false before anything is written to the database.
			byte[] systemAttaches = OfflineUris.encodeAttachment(refreshNotes);

			if (systemAttaches == null) {
				return false;
			}

			ContentValues values = new ContentValues();
			values.put("NOTEDATA", systemAttaches);
			values.put("PARENTID", offlineItem.getSdOfflineId());
			values.put("PAGEINDEX", pageIndex);
			// CATEGORYID and NOTEID are filled only when the type is 0 and the parsed record is a Note.
			if (offlineItem.getStatus() == 0) {
				BaseBean offlineBean = ItemParser.parseHistoryRecord(offlineItem);
				if (offlineBean != null && offlineBean instanceof Note) {
					Note note = (Note) offlineBean;
					values.put("CATEGORYID", note.getCategoryId());
					values.put("NOTEID", note.getNoteId());
				}
			}

			// Update when the lookup found a row, otherwise insert. Neither return value is
			// checked, so a write that changes nothing still returns true.
			if (offlinePostId != null) {
				db.update("TB_DOWNLOADDATA", values, "_id" + "=?",
						new String[]{offlinePostId});
			} else {
				db.insert("TB_DOWNLOADDATA", null, values);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				db.close();
			}
		}

		return true;
	}

	/**
	 * Same lookup and upsert as saveNoteData, but the page data arrives as a string that is
	 * compressed and encrypted here instead of going through OfflineUris.encodeAttachment.
	 */
	public static synchronized boolean saveNoteFile(Context context, SQLiteDatabase db, UuidItem offlineItem, int pageIndex,
													String refreshNotes) {

		Cursor cursor = null;
		String offlinePostId = null;
		try {
			String sql = "SELECT _id FROM " + "TB_DOWNLOADDATA" + " WHERE "
					+ "PARENTID" + "=? AND " + "PAGEINDEX"
					+ "=?";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(offlineItem.getSdOfflineId()), String.valueOf(pageIndex)});
			if (cursor != null) {
				int idIndex = cursor.getColumnIndex("_id");
				if (cursor.moveToFirst()) {
					offlinePostId = cursor.getString(idIndex);
				}
				cursor.close();
				cursor = null;
			}

			byte[] encodedData;
			try {
				// The string is gzip-compressed first and the compressed bytes are then encrypted.
				// An IOException returns false with no write.
				byte[] gzipData = SecureSerializer.gzipCompressString(refreshNotes);
				encodedData = CryptoUtils.encrypt(gzipData);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

			ContentValues values = new ContentValues();
			values.put("NOTEDATA", encodedData);
			values.put("PARENTID", offlineItem.getSdOfflineId());
			values.put("PAGEINDEX", pageIndex);
			if (offlineItem.getStatus() == 0) {
				BaseBean offlineBean = ItemParser.parseHistoryRecord(offlineItem);
				if (offlineBean != null && offlineBean instanceof Note) {
					Note note = (Note) offlineBean;
					values.put("CATEGORYID", note.getCategoryId());
					values.put("NOTEID", note.getNoteId());
				}
			}

			if (offlinePostId != null) {
				db.update("TB_DOWNLOADDATA", values, "_id" + "=?",
						new String[]{offlinePostId});
			} else {
				db.insert("TB_DOWNLOADDATA", null, values);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				db.close();
			}
		}

		return true;
	}

	/**
	 * Writes the state, flag, page index and page count in one statement. It targets the file
	 * chosen by getFileIndex(), which must be the file the record was inserted into.
	 */
	public static boolean updateDownloadRecord(Context context, UuidItem offlineItem) {

		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ").append("TB_DOWNLOAD").append(" SET ");
		sql.append("DOWNLOADSTATE").append("=");
		sql.append(offlineItem.getDownloadState().getCode());
		sql.append(",").append("DOWNLOADFLAG").append("=");
		// A finished item stores 1 in DOWNLOADFLAG, anything else stores 0.
		sql.append(offlineItem.isFinished() ? 1 : 0);
		sql.append(",").append("PAGEINDEX").append("=");
		sql.append(offlineItem.getPageIndex());
		sql.append(",").append("PAGECOUNT").append("=");
		sql.append(offlineItem.getPageCount());
		sql.append(" WHERE ").append("_id").append("=").append(offlineItem.getSdOfflineId());

		return executeSql(context, offlineItem.getFileIndex(), sql.toString());
	}

	/**
	 * 保存解析后的帖子各楼层信息到本地sd卡中
	 *
	 * @param context       Context
	 * @param offlineItem   离线帖子信息
	 * @param pageIndex     当前抓取的帖子楼层索引
	 * @param refreshNotes  刷新过的帖子楼层信息
	 */
	public static synchronized boolean saveNoteDataByPage(Context context, UuidItem offlineItem, int pageIndex,
														  JsonSerializable refreshNotes) {

		boolean result = true;
		SQLiteDatabase db = null;
		SQLiteOpenHelper dbHelper = null;
		try {

			// The file comes from the item's stored file index, so the item must carry the index
			// that insertDownload recorded. The helper and database opened here are closed in
			// finally after saveNoteData returns.
			dbHelper = getDbHelper(context, offlineItem.getFileIndex());
			if (dbHelper != null) {
				db = dbHelper.getWritableDatabase();
				result = saveNoteData(context, db, offlineItem, pageIndex, refreshNotes);
			} else {
				result = false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (db != null) {
				if (db.isOpen()) {
					db.close();
				}
			}

			if (dbHelper != null) {
				dbHelper.close();
			}
		}

		return result;
	}

	/**
	 * 保存解析后的帖子各楼层信息到本地sd卡中
	 *
	 * @param context       Context
	 * @param offlineItem   离线帖子信息
	 * @param pageIndex     当前抓取的帖子楼层索引
	 * @param refreshNotes  刷新过的帖子楼层信息
	 */
	public static boolean saveNoteFileByPage(Context context, UuidItem offlineItem, int pageIndex, String refreshNotes) {

		boolean result = true;
		SQLiteDatabase db = null;
		SQLiteOpenHelper dbHelper = null;
		try {

			// This method takes no lock itself; only the inner saveNoteFile call holds the class
			// lock.
			dbHelper = getDbHelper(context, offlineItem.getFileIndex());
			if (dbHelper != null) {
				db = dbHelper.getWritableDatabase();
				result = saveNoteFile(context, db, offlineItem, pageIndex, refreshNotes);
			} else {
				result = false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (db != null) {
				if (db.isOpen()) {
					db.close();
				}
			}

			if (dbHelper != null) {
				dbHelper.close();
			}
		}

		return result;
	}

	/**
	 * 更新系统附件数据 如果attach为null，则设置其为null
	 *
	 * @param context Context
	 */
	public static synchronized boolean updateAttachData(Context context, UuidItem offlineItem, JsonSerializable attach,
														int attachCount) {
		// PAGECOUNT is set to attachCount whether or not attach is null.
		boolean result = true;
		SQLiteDatabase db = null;
		SQLiteOpenHelper dbHelper = null;
		try {

			dbHelper = getDbHelper(context, offlineItem.getFileIndex());
			if (dbHelper != null) {
				ContentValues values = new ContentValues();
				values.put("PAGECOUNT", attachCount);
				if (attach != null) {
					byte[] buff = OfflineUris.encodeAttachment(attach);
					// This early return still runs the finally block, which closes the helper; the
					// database has not been opened yet at this point.
					if (buff == null) {
						return false;
					}
					values.put("ATTACHDATA", buff);
				} else {
					values.putNull("ATTACHDATA");
				}
				db = dbHelper.getWritableDatabase();
				db.update("TB_DOWNLOAD", values, "_id" + "=?",
						new String[]{String.valueOf(offlineItem.getSdOfflineId())});

			} else {
				result = false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (db != null) {
				if (db.isOpen()) {
					db.close();
				}
			}

			if (dbHelper != null) {
				dbHelper.close();
			}
		}

		return result;
	}

	/**
	 * Returns null when the storage path is unavailable. Each call builds a new helper, which the
	 * caller must close.
	 */
	public static SQLiteOpenHelper getDbHelper(Context context, int fileIndex) {
		SQLiteOpenHelper dbHelper = null;
		String dbFile = OfflineDatabase.getDbFilePath(context, fileIndex);
		if (dbFile != null) {
			dbHelper = OfflineDatabase.openHelper(context, dbFile);
		}

		return dbHelper;
	}

	/**
	 * Marks the row finished: flag 1, state COMPLETED, and the current page index. Unlike
	 * updateDownloadRecord it leaves PAGECOUNT unchanged.
	 */
	public static void updateDownloadFinished(Context context, SQLiteDatabase db, UuidItem offlineItem) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ").append("TB_DOWNLOAD").append(" SET ");
		sql.append("DOWNLOADFLAG").append("=");
		sql.append(1);
		sql.append(",").append("DOWNLOADSTATE").append("=");
		sql.append(DownloadState.COMPLETED.getCode());
		sql.append(",").append("PAGEINDEX").append("=");
		sql.append(offlineItem.getPageIndex());
		sql.append(" WHERE ").append("_id").append("=");
		sql.append(offlineItem.getSdOfflineId());

		db.execSQL(sql.toString());
	}

	/**
	 * 插入下载任务到本地数据库中
	 *
	 * @param context Context
	 */
	public static boolean insertDownload(Context context, UuidItem offlineItem) {
		boolean result = true;
		SQLiteDatabase db = null;
		SQLiteOpenHelper dbHelper = null;
		try {

			Date now = new Date();
			// The file index comes from the current time: a time ending in 1234567 ms gives
			// 1234567 % 20 = 7, so the record goes into offline7.db.
			int fileIndex = (int) (now.getTime() % 20L);
			dbHelper = getDbHelper(context, fileIndex);
			if (dbHelper != null) {
				db = dbHelper.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("TYPE", offlineItem.getStatus());
				values.put("TITLE", offlineItem.getTitle());
				values.put("WRITER", offlineItem.getAuthorName());
				values.put("WRITERID", offlineItem.getAuthorId());
				values.put("URL", offlineItem.getContent());
				values.put("TIME_STAMP", now.getTime());
				values.put("PAGEINDEX", offlineItem.getPageIndex());
				values.put("CATEGORYNAME", offlineItem.getSummary());
				values.put("PAGECOUNT", offlineItem.getPageCount());
				values.put("FILEVERSION", 2);
				values.put("PAGECOUNT", offlineItem.getPageCount());
				values.put("BOOKCHAPTERID", offlineItem.getBookChapterId());
				values.put("DOWNLOADSTATE", offlineItem.getDownloadState().getCode());
				values.put("DOWNLOADFLAG", offlineItem.isFinished() ? 1 : 0);
				if (offlineItem.getData() != null) {
					values.put("ATTACHDATA", offlineItem.getData());
				}
				values.put("USERID", 0);

				// The parsed Note supplies CATEGORYID and NOTEID for the download row. It is also
				// the fallback for copied page rows that have no category of their own.
				BaseBean offlineBean = ItemParser.parseNoteRecord(offlineItem);
				if (offlineBean != null && offlineBean instanceof Note) {
					Note note = (Note) offlineBean;
					values.put("CATEGORYID", note.getCategoryId());
					values.put("NOTEID", note.getNoteId());
				}

				long rowId = db.insert("TB_DOWNLOAD", null, values);
				// insert returns a negative id on failure. The early return skips the copy, the
				// delete and the provider update, while finally still closes the database.
				if (rowId < 0) {
					return false;
				}

				// Reads back the _id of the row just inserted, found by its rowid, because that
				// _id is what the item and the provider row will store.
				String sql = "SELECT _id FROM " + "TB_DOWNLOAD" + " WHERE ROWID=?";
				Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(rowId)});
				if (cursor.moveToFirst()) {
					int offlineId = cursor.getInt(0);
					offlineItem.setSdOfflineId(offlineId);
					offlineItem.setFileIndex(fileIndex);
					cursor.close();

					/**
					 * 将原来保存的楼层信息复制到离线库中。
					 */
					Uri itemUri = OfflineUris.getItemUri(context);
					Cursor notesCursor = context.getContentResolver().query(itemUri, null, "PARENTID"
							+ "=?", new String[]{String.valueOf(offlineItem.getId())}, null);
					// Copies each provider page row belonging to this item into TB_DOWNLOADDATA
					// under the new parent id. A failed insert closes the cursor and returns false
					// before the provider rows are deleted, so the originals are kept.
					if (notesCursor.moveToFirst()) {
						int noteDataIndex = notesCursor.getColumnIndex("NOTEDATA");
						notesCursor.getColumnIndex("_id");
						int categoryIdIndex = notesCursor.getColumnIndex("CATEGORYID");
						int noteIdIndex = notesCursor.getColumnIndex("NOTEID");
						int pageIndexIndex = notesCursor.getColumnIndex("PAGEINDEX");
						ContentValues deltaValues = new ContentValues();
						while (!notesCursor.isAfterLast()) {
							deltaValues.put("NOTEDATA", notesCursor.getBlob(noteDataIndex));
							deltaValues.put("PARENTID", offlineId);
							deltaValues.put("PAGEINDEX", notesCursor.getInt(pageIndexIndex));
							// A source row without a category takes the category and note id
							// parsed from the item; otherwise the row's own values are copied.
							if (notesCursor.isNull(categoryIdIndex)) {
								if (offlineBean instanceof Note) {
									Note note = (Note) offlineBean;
									deltaValues.put("CATEGORYID", note.getCategoryId());
									deltaValues.put("NOTEID", note.getNoteId());
								}
							} else {
								deltaValues.put("CATEGORYID", notesCursor.getString(categoryIdIndex));
								deltaValues.put("NOTEID", notesCursor.getInt(noteIdIndex));
							}

							if (db.insert("TB_DOWNLOADDATA", null, deltaValues) < 0) {
								notesCursor.close();
								return false;
							}
							notesCursor.moveToNext();
						}
						notesCursor.close();
					}

					/**
					 * 删除原来保存的楼层信息
					 */
					Uri itemsUri = OfflineUris.getItemUri(context);
					// The delete runs only after every copy succeeded, so page rows are never
					// removed without first having been moved.
					context.getContentResolver().delete(itemsUri,
							"PARENTID" + "=?",
							new String[]{String.valueOf(offlineItem.getId())});

					// 记录离线库文件索引和离线记录ID
					ContentValues conValues = new ContentValues();
					conValues.put("FILE_INDEX", fileIndex);
					conValues.put("SDOFFLINEID", offlineId);
					Uri postUri = OfflineUris.getItemsUri(context);
					// Stores the chosen file index and row id on the provider row, so later
					// lookups for this item open the same file and row.
					context.getContentResolver().update(postUri, conValues,
							"_id" + "=?",
							new String[]{String.valueOf(offlineItem.getId())});
				} else {
					cursor.close();
					result = false;
				}
			} else {
				result = false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (db != null) {
				if (db.isOpen()) {
					db.close();

				}
			}

			if (dbHelper != null) {
				dbHelper.close();
			}
		}

		return result;
	}

	/**
	 * 更新下载的页数
	 *
	 * @param context Context
	 */
	public static void updatePageIndex(Context context, SQLiteDatabase db, UuidItem offlineItem) {
		// Runs on the caller's open database; only PAGEINDEX and PAGECOUNT change, and the
		// download state is left as it is.
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ").append("TB_DOWNLOAD").append(" SET ");
		sql.append("PAGEINDEX").append("=").append(offlineItem.getPageIndex());
		sql.append(",").append("PAGECOUNT").append("=").append(offlineItem.getPageCount());
		sql.append(" WHERE ").append("_id").append("=");
		sql.append(offlineItem.getSdOfflineId());

		db.execSQL(sql.toString());
	}

	/**
	 * Sets only the state to STOPED on the caller's database, leaving the flag and page fields
	 * unchanged.
	 */
	public static void stopDownload(Context context, SQLiteDatabase db, UuidItem offlineItem) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ").append("TB_DOWNLOAD").append(" SET ");
		sql.append("DOWNLOADSTATE").append("=").append(DownloadState.STOPED.getCode());
		sql.append(" WHERE ").append("_id").append("=");
		sql.append(offlineItem.getSdOfflineId());

		db.execSQL(sql.toString());
	}

}
