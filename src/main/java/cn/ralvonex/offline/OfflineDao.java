/*
 * Reads and writes offline download records through the content provider URIs from OfflineUris,
 * mapping rows of the items table to UuidItem objects and back. readItem turns the cursor's
 * current row into a UuidItem and fills in defaults for null columns. loadPendingItems,
 * findNextItem and countPending select rows, while the update methods change state, progress, page
 * info, writer or attachment data for the one row matched by _id. Per-page note data goes to the
 * separate offline items URI, keyed by PARENTID and PAGEINDEX, and is updated in place when a row
 * exists or inserted otherwise. Most methods catch failures, print the stack trace and report them
 * through a false, zero or null return.
 */
package cn.ralvonex.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonex.model.BaseArticle;
import cn.ralvonex.model.DownloadState;
import cn.ralvonex.model.JsonSerializable;
import cn.ralvonex.model.Note;
import cn.ralvonex.model.Topic;
import cn.ralvonex.model.UuidItem;
import cn.ralvonex.nativelib.CryptoUtils;
import cn.ralvonex.util.DbColumns;
import cn.ralvonex.util.ItemParser;
import cn.ralvonex.util.SecureSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OfflineDao {

  /**
   * Projection for loadPendingItems; it must hold every column readItem looks up, because a column
   * left out here gets index -1 there and reading it fails.
   */
  private static final String[] ITEM_COLUMNS = new String[] { "_id", "TYPE", "TITLE", "WRITER", "WRITERID",
      "URL", "PAGEINDEX", "PAGECOUNT", "BOOKCHAPTERID", "DOWNLOADFLAG", "DOWNLOADSTATE", "FILEVERSION",
      "TIME_STAMP", "FILE_INDEX", "SDOFFLINEID", "ATTACHDATA" };

  public static final String[] ID_COLUMNS = new String[] {"_id", "SDOFFLINEID"};

  public static final String[] ATTACH_COLUMNS = new String[] {"ATTACHDATA", "TYPE"};

  public static final String[] FILE_COLUMNS = new String[] {"_id", "FILE_INDEX", "SDOFFLINEID"};

  /**
   * Reads the cursor's current row without moving the cursor. TYPE becomes the status and URL
   * becomes the content. hasData decides whether the ATTACHDATA blob is copied into the item.
   */
  private static UuidItem readItem(Cursor cursor, boolean hasData) {
    int idIndex = cursor.getColumnIndex("_id");
    int typeIndex = cursor.getColumnIndex("TYPE");
    int titleIndex = cursor.getColumnIndex("TITLE");
    int writerIdIndex = cursor.getColumnIndex("WRITERID");
    int writerIndex = cursor.getColumnIndex("WRITER");
    int urlIndex = cursor.getColumnIndex("URL");
    int pageIndexIndex = cursor.getColumnIndex("PAGEINDEX");
    int pageCountIndex = cursor.getColumnIndex("PAGECOUNT");
    int bookChapterIdIndex = cursor.getColumnIndex("BOOKCHAPTERID");
    int fileVersionIndex = cursor.getColumnIndex("FILEVERSION");
    int replyTimeIndex = cursor.getColumnIndex("TIME_STAMP");
    int fileIndexIndex = cursor.getColumnIndex("FILE_INDEX");
    int sdOfflineIdIndex = cursor.getColumnIndex("SDOFFLINEID");
    int downloadedIndex = cursor.getColumnIndex("DOWNLOADFLAG");
    int downloadStateIndex = cursor.getColumnIndex("DOWNLOADSTATE");
    int _dataIndex = cursor.getColumnIndex("ATTACHDATA");

    UuidItem item = new UuidItem();
    item.setId(cursor.getInt(idIndex));
    item.setStatus(cursor.getInt(typeIndex));
    item.setTitle(cursor.getString(titleIndex));
    if (!cursor.isNull(writerIdIndex)) {
      item.setAuthorId(cursor.getInt(writerIdIndex));
    }
    item.setAuthorName(cursor.getString(writerIndex));
    item.setContent(cursor.getString(urlIndex));
    // TIME_STAMP is read as text and parsed as epoch milliseconds only when it is all digits, so
    // "1500" gives Date(1500). A null, empty or signed value falls back to the current time. A
    // digit string too long for a long makes parseLong throw out of this method.
    String replyTimeString = cursor.getString(replyTimeIndex);
    if (!TextUtils.isEmpty(replyTimeString) && TextUtils.isDigitsOnly(replyTimeString)) {
      item.setCreateTime(new Date(Long.parseLong(replyTimeString)));
    } else {
      item.setCreateTime(new Date());
    }
    if (!cursor.isNull(pageIndexIndex)) {
      item.setPageIndex(cursor.getInt(pageIndexIndex));
    }
    if (!cursor.isNull(pageCountIndex)) {
      item.setPageCount(cursor.getInt(pageCountIndex));
    }
    // Only a stored 1 counts as finished; 0, null or any other value does not.
    item.setFinished(cursor.getInt(downloadedIndex) == 1);
    item.setBookChapterId(cursor.getInt(bookChapterIdIndex));
    // Rows with no FILEVERSION are treated as version 1.
    if (cursor.isNull(fileVersionIndex)) {
      item.setFileVersion(1);
    } else {
      item.setFileVersion(cursor.getInt(fileVersionIndex));
    }
    int fileIndex;
    // A null FILE_INDEX marks a row without a stored file: the file index becomes -1 and the SD
    // offline id 0, whatever SDOFFLINEID holds.
    if (cursor.isNull(fileIndexIndex)) {
      fileIndex = -1;
      item.setFileIndex(fileIndex);
      item.setSdOfflineId(0);
    } else {
      fileIndex = cursor.getInt(fileIndexIndex);
      item.setFileIndex(fileIndex);
      item.setSdOfflineId(cursor.getInt(sdOfflineIdIndex));
    }
    item.setDownloadState(DownloadState.fromCode(cursor.getInt(downloadStateIndex)));
    if (hasData && !cursor.isNull(_dataIndex)) {
      item.setData(cursor.getBlob(_dataIndex));
    }
    return item;
  }

  /**
   * Returns rows with no FILE_INDEX, ordered by TIME_STAMP, reading at most count of them with
   * their attachment data. It returns null rather than an empty list when nothing matches or any
   * step throws. Because the limit check runs after each add, count 0 still returns one item, and
   * a negative count makes the ArrayList constructor throw, giving null.
   */
  public static List loadPendingItems(Context context, int count) {
    List items = null;
    Cursor cursor = null;
    Uri uri = OfflineUris.getItemsUri(context);
    try {
      cursor = context.getContentResolver().query(uri, ITEM_COLUMNS, "FILE_INDEX IS NULL", null, "TIME_STAMP");
      if (cursor != null && cursor.moveToFirst()) {
        items = new ArrayList(count);
        int loaded = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          items.add(readItem(cursor, true));
          // The break comes before moveToNext, so the cursor is not advanced past the last row
          // that is kept.
          if (++loaded >= count) break;
          cursor.moveToNext();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      items = null;
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return items;
  }

  /**
   * Writes each item's create time as LAST_REPLY_TIME and its has-new flag as HASNEW to the row
   * with its id. Each update has its own try, so one failing row does not stop the rest. A null or
   * empty list does nothing; the cast sits outside the try, so a non-UuidItem element throws out
   * of the method.
   */
  public static void saveItemStatuses(Context context, List items) {
    if (items == null || items.size() < 1) return;
    Uri uri = OfflineUris.getItemsUri(context);
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      UuidItem item = (UuidItem) iterator.next();
      Date d = item.getCreateTime();
      try {
        ContentValues values = new ContentValues();
        if (d != null) {
          // LAST_REPLY_TIME is left out when the item has no create time, keeping the stored
          // value.
          values.put("LAST_REPLY_TIME", Long.valueOf(d.getTime()));
        }
        values.put("HASNEW", Integer.valueOf(item.isHasNew() ? 1 : 0));
        context.getContentResolver().update(uri, values, "_id=?", new String[] { String.valueOf(item.getId()) } );
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Moves every row whose DOWNLOADSTATE is 0 or 1 to the stopped state in one update. It returns
   * true even when no row matched.
   */
  public static boolean stopAllDownloads(Context context) {
    try {
      Uri uri = OfflineUris.getItemsUri(context);
      ContentValues values = new ContentValues();
      values.put("DOWNLOADSTATE", Integer.valueOf(DownloadState.STOPED.getCode()));
      context.getContentResolver().update(uri, values, "DOWNLOADSTATE in ('1', '0')", null);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * PAGECOUNT is written in every case. A null attach clears ATTACHDATA, while an attach that
   * fails to encode returns false before the update, so the page count is not changed either.
   */
  public static boolean updateAttachment(Context context, int id, JsonSerializable attach, int pageCount) {
    boolean status = true;
    ContentValues values = new ContentValues();
    values.put("PAGECOUNT", Integer.valueOf(pageCount));
    try {
      if (attach != null) {
        byte[] data = OfflineUris.encodeAttachment(attach);
        if (data == null) return false;
        values.put("ATTACHDATA", data);
      } else {
        values.putNull("ATTACHDATA");
      }
      Uri uri = OfflineUris.getItemsUri(context);
      context.getContentResolver().update(uri, values, "_id=?", new String[] { String.valueOf(id) } );
    } catch (Throwable e) {
      status = false;
      e.printStackTrace();
    }

    return status;
  }

  /**
   * A null topic throws inside the try and is reported as false.
   */
  public static boolean updateWriter(Context context, int id, Topic topic) {
    boolean status = true;
    try {
      Uri uri = OfflineUris.getItemsUri(context);
      ContentValues values = new ContentValues();
      values.put("WRITERID", Integer.valueOf(topic.getAuthorId()));
      values.put("WRITER", topic.getAuthor());
      context.getContentResolver().update(uri, values, "_id=?", new String[] { String.valueOf(id) } );
    } catch (Throwable e) {
      status = false;
      e.printStackTrace();
    }

    return status;
  }

  /**
   * Saves the item's download state code, and LAST_REPLY_TIME only when the item has a create
   * time.
   */
  public static boolean updateState(Context context, UuidItem item) {
    boolean status = true;
    try {
      Uri uri = OfflineUris.getItemsUri(context);
      ContentValues values = new ContentValues();
      values.put("DOWNLOADSTATE", Integer.valueOf(item.getDownloadState().getCode()));
      Date d = item.getCreateTime();
      if (d != null) {
        values.put("LAST_REPLY_TIME", Long.valueOf(d.getTime()));
      }
      context.getContentResolver().update(uri, values, "_id=?", new String[] { String.valueOf(item.getId()) } );
    } catch (Throwable e) {
      status = false;
      e.printStackTrace();
    }
    return status;
  }

  /**
   * Same as the id-based overload, using the item's id as the row key.
   */
  public static boolean updateAttachment(Context context, UuidItem item, JsonSerializable attach, int totalPage) {
    return updateAttachment(context, item.getId(), attach, totalPage);
  }

  /**
   * Stores the encoded attachment for one page of the item as NOTEDATA in the offline items table.
   * The lookup by PARENTID and PAGEINDEX decides between updating the first matching row and
   * inserting a new one. A failed lookup returns false before anything is written.
   */
  public static boolean saveNotePage(Context context, UuidItem item, int pageIndex, JsonSerializable attach) {
    Uri uri = OfflineUris.getItemUri(context);
    boolean status = false;
    Cursor cursor = null;
    String noteId = null;
    try {
      cursor = context.getContentResolver().query(uri, DbColumns.PROJECTION_ID, "PARENTID=? AND PAGEINDEX=?", new String[]{String.valueOf(item.getId()), String.valueOf(pageIndex)}, null);
      if (cursor != null) {
        int columnIndex = cursor.getColumnIndex("_id");
        if (cursor.moveToFirst()) {
          noteId = cursor.getString(columnIndex);
        }
        // The cursor is closed and set to null here so the finally block does not close it again.
        cursor.close();
        cursor = null;
      }
    } catch (Throwable e) {
      e.printStackTrace();
      return false;
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }

    // encodeAttachment returns null for a null attach as well as for a failed encoding, so a null
    // attach always ends in false.
    byte[] dataArray = OfflineUris.encodeAttachment(attach);
    if (dataArray == null) return false;

    ContentValues values = new ContentValues();
    values.put("NOTEDATA", dataArray);
    values.put("PARENTID", Integer.valueOf(item.getId()));
    values.put("PAGEINDEX", Integer.valueOf(pageIndex));

    // Only items with status 0 are parsed as note records. When the result is a Note, its category
    // and note ids are saved on the page row too.
    if (item.getStatus() == 0) {
      BaseArticle base = ItemParser.parseNoteRecord(item);
      if ((base != null) && ((base instanceof Note))) {
        Note note = (Note) base;
        values.put("CATEGORYID", note.getCategoryId());
        values.put("NOTEID", Integer.valueOf(note.getNoteId()));
      }
    }

    try {
      if (noteId != null) {
        context.getContentResolver().update(uri, values, "_id=?", new String[] { noteId });
      } else {
        context.getContentResolver().insert(uri, values);
      }
      status = true;
    } catch (Throwable e) {
      e.printStackTrace();
      status = false;
    }
    return status;
  }

  /**
   * Stores plain text for one page: the text is gzip-compressed and then encrypted before going
   * into NOTEDATA. An update writes only NOTEDATA to the found row. PARENTID and PAGEINDEX are set
   * only when a new row is inserted.
   */
  public static boolean saveNoteText(Context context, UuidItem item, int pageIndex, String text) {
    Cursor cursor = null;
    Uri uri = OfflineUris.getItemUri(context);
    String noteId = null;
    try {
      cursor = context.getContentResolver().query(uri, DbColumns.PROJECTION_ID, "PARENTID=? AND PAGEINDEX=?", new String[]{String.valueOf(item.getId()), String.valueOf(pageIndex)}, null);
      if (cursor != null) {
        int columnIndex = cursor.getColumnIndex("_id");
        if (cursor.moveToFirst()) {
          noteId = cursor.getString(columnIndex);
        }
        cursor.close();
        cursor = null;
      }
    } catch (Throwable e) {
      e.printStackTrace();
      return false;
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }

    byte[] textData = null;
    try {
      // A compression failure returns false, and nothing is written.
      textData = SecureSerializer.gzipCompressString(text);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    textData = CryptoUtils.encrypt(textData);
    ContentValues values = new ContentValues();
    values.put("NOTEDATA", textData);
    try {
      if (noteId != null) {
        context.getContentResolver().update(uri, values, "_id=?", new String[]{noteId});
      } else {
        values.put("PARENTID", Integer.valueOf(item.getId()));
        values.put("PAGEINDEX", Integer.valueOf(pageIndex));
        context.getContentResolver().insert(uri, values);
      }
    } catch (Throwable e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * The count URI answers with a single row whose first column holds the number of rows with no
   * FILE_INDEX. A missing row, a null cursor or a failure gives 0.
   */
  public static int countPending(Context context) {
    int count = 0;
    Cursor cursor = null;
    try {
      Uri uri = OfflineUris.getCountUri(context);
      cursor = context.getContentResolver().query(uri, null, "FILE_INDEX IS NULL", null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          count = cursor.getInt(0);
        }
        cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      count = 0;
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }

    return count;
  }

  /**
   * Picks the next item to download among rows not yet finished and in state 0 or 4. It prefers
   * the highest _id below idNeedNext, and when none exists it wraps around to the highest _id
   * overall. With eligible ids 3, 7 and 9, idNeedNext 7 gives 3 and idNeedNext 3 wraps to 9. A
   * value of 0 or less starts from the highest id.
   */
  public static UuidItem findNextItem(Context context, int idNeedNext) {
    Uri uri = OfflineUris.getItemsUri(context);
    Cursor cursor = null;
    UuidItem item = null;
    try {
      if (idNeedNext > 0) {
        cursor = context.getContentResolver().query(uri, null, "DOWNLOADFLAG=0 AND DOWNLOADSTATE IN (0,4) AND _id<?", new String[]{String.valueOf(idNeedNext)}, "_id DESC LIMIT 1");
        // The wrap-around query runs only when the first cursor is non-null but empty; a null
        // cursor skips it, and the method returns null.
        if ((cursor != null) && (!cursor.moveToFirst())) {
          cursor.close();
          cursor = context.getContentResolver().query(uri, null, "DOWNLOADFLAG=0 AND DOWNLOADSTATE IN (0,4)", null, "_id DESC LIMIT 1");
        }
      } else {
        cursor = context.getContentResolver().query(uri, null, "DOWNLOADFLAG=0 AND DOWNLOADSTATE IN (0,4)", null, "_id DESC LIMIT 1");
      }

      if ((cursor != null) && (cursor.moveToFirst())) {
        int idColumnIndex = cursor.getColumnIndex("_id");
        int typeColumnIndex = cursor.getColumnIndex("TYPE");
        int titleColumnIndex = cursor.getColumnIndex("TITLE");
        int writerColumnIndex = cursor.getColumnIndex("WRITER");
        int urlColumnIndex = cursor.getColumnIndex("URL");
        int pageIndexColumnIndex = cursor.getColumnIndex("PAGEINDEX");
        int pageCountColumnIndex = cursor.getColumnIndex("PAGECOUNT");
        int bookChapterIdColumnIndex = cursor.getColumnIndex("BOOKCHAPTERID");
        int fileVersionColumnIndex = cursor.getColumnIndex("FILEVERSION");
        int lastReplyTimeColumnIndex = cursor.getColumnIndex("TIME_STAMP");
        int fileIndexColumnIndex = cursor.getColumnIndex("FILE_INDEX");
        int sdOfflineIdColumnIndex = cursor.getColumnIndex("SDOFFLINEID");
        int downloadedColumnIndex = cursor.getColumnIndex("DOWNLOADFLAG");
        int downloadStateColumnIndex = cursor.getColumnIndex("DOWNLOADSTATE");
        int id = cursor.getInt(idColumnIndex);
        int type = cursor.getInt(typeColumnIndex);
        String url = cursor.getString(urlColumnIndex);
        String title = cursor.getString(titleColumnIndex);
        String writer = cursor.getString(writerColumnIndex);
        item = new UuidItem();
        item.setStatus(type);
        item.setContent(url);
        item.setAuthorName(writer);
        item.setTitle(title);
        // Unlike readItem, PAGEINDEX and PAGECOUNT are read without null checks. Create time,
        // writer id, file version, chapter id and attachment data are not loaded here.
        int pageIndex = cursor.getInt(pageIndexColumnIndex);
        int pageCount = cursor.getInt(pageCountColumnIndex);
        item.setPageIndex(pageIndex);
        item.setPageCount(pageCount);
        // Items returned here are marked selected.
        item.setSelected(true);
        item.setFinished(cursor.getInt(downloadedColumnIndex) == 1);
        item.setDownloadState(DownloadState.fromCode(cursor.getInt(downloadStateColumnIndex)));
        if (cursor.isNull(fileIndexColumnIndex)) {
          item.setFileIndex(-1);
          // A null FILE_INDEX gives -1 for both file index and SD offline id here, while readItem
          // uses 0 for the SD offline id.
          item.setSdOfflineId(-1);
        } else {
          item.setFileIndex(cursor.getInt(fileIndexColumnIndex));
          item.setSdOfflineId(cursor.getInt(sdOfflineIdColumnIndex));
        }
        item.setId(id);
      }
    } catch (Throwable e) {
      e.printStackTrace();
      item = null;
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return item;
  }

  /**
   * Marks the row finished: DOWNLOADFLAG 1, completed state, STOPFLAG cleared to 0, and the item's
   * current page index saved.
   */
  public static boolean markCompleted(Context context, UuidItem item) {
    boolean status = true;
    try {
      Uri uri = OfflineUris.getItemsUri(context);
      ContentValues values = new ContentValues();
      values.put("DOWNLOADFLAG", Integer.valueOf(1));
      values.put("DOWNLOADSTATE", Integer.valueOf(DownloadState.COMPLETED.getCode()));
      values.put("STOPFLAG", Integer.valueOf(0));
      values.put("PAGEINDEX", Integer.valueOf(item.getPageIndex()));
      context.getContentResolver().update(uri, values, "_id=?", new String[] { String.valueOf(item.getId()) } );
    } catch (Throwable e) {
      status = false;
      e.printStackTrace();
    }
    return status;
  }

  /**
   * Returns a three-way answer. The result is null when the row is missing, the cursor is null or
   * the query fails, and false when STOPFLAG is null. It is true only when STOPFLAG is exactly 1.
   */
  public static Boolean isStopped(Context context, int id) {
    Cursor cursor = null;
    Uri uri = OfflineUris.getItemsUri(context);
    Boolean status = null;
    try {
      cursor = context.getContentResolver().query(uri, new String[]{"STOPFLAG"}, "_id=?", new String[] { String.valueOf(id) }, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          int index = cursor.getColumnIndex("STOPFLAG");
          if (cursor.isNull(index)) {
            status = Boolean.valueOf(false);
          } else {
            status = Boolean.valueOf(cursor.getInt(index) == 1);
          }
        }
        cursor.close();
      }
    } catch (Throwable e) {
      status = null;
      e.printStackTrace();
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return status;
  }

  /**
   * Saves the finished flag, download state, page index and page count together, so these four
   * columns match the item after one update.
   */
  public static boolean updateProgress(Context context, UuidItem item) {
    boolean status = true;
    try {
      Uri uri = OfflineUris.getItemsUri(context);
      ContentValues values = new ContentValues();
      values.put("DOWNLOADFLAG", Integer.valueOf(item.isFinished() ? 1 : 0));
      values.put("DOWNLOADSTATE", Integer.valueOf(item.getDownloadState().getCode()));
      values.put("PAGEINDEX", Integer.valueOf(item.getPageIndex()));
      values.put("PAGECOUNT", Integer.valueOf(item.getPageCount()));
      context.getContentResolver().update(uri, values, "_id=?", new String[] { String.valueOf(item.getId()) } );
    } catch (Throwable e) {
      status = false;
      e.printStackTrace();
    }
    return status;
  }

  /**
   * Saves page count and index, plus LAST_REPLY_TIME when the item has a create time. The download
   * state is not touched.
   */
  public static boolean updatePageInfo(Context context, UuidItem item) {
    boolean status = true;
    try {
      Uri uri = OfflineUris.getItemsUri(context);
      ContentValues values = new ContentValues();
      values.put("PAGECOUNT", Integer.valueOf(item.getPageCount()));
      values.put("PAGEINDEX", Integer.valueOf(item.getPageIndex()));
      Date d = item.getCreateTime();
      if (d != null) {
        values.put("LAST_REPLY_TIME", Long.valueOf(d.getTime()));
      }
      context.getContentResolver().update(uri, values, "_id=?", new String[] { String.valueOf(item.getId()) } );
    } catch (Throwable e) {
      status = false;
      e.printStackTrace();
    }
    return status;
  }

  /**
   * Sets only this row's DOWNLOADSTATE to stopped; STOPFLAG and progress stay as they are.
   */
  public static boolean stopItem(Context context, UuidItem item) {
    boolean status = true;
    try {
      Uri uri = OfflineUris.getItemsUri(context);
      ContentValues values = new ContentValues();
      values.put("DOWNLOADSTATE", Integer.valueOf(DownloadState.STOPED.getCode()));
      context.getContentResolver().update(uri, values, "_id=?", new String[] { String.valueOf(item.getId()) } );
    } catch (Throwable e) {
      status = false;
      e.printStackTrace();
    }
    return status;
  }
}
