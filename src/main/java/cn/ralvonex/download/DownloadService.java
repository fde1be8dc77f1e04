/*
 * Runs queued offline downloads on an IntentService worker thread, one item after another.
 * onHandleIntent first copies the pending items above the in-memory limit into OfflineDatabase. It
 * then walks the queue by passing each finished item's id to retryDownload, which asks OfflineDao
 * for the next item and calls doDownload up to eleven times. doDownload calls
 * DownloadHelper.downloadByType, starts a DownloadTask thread and a DownloadStarter task, then
 * fetches the item whole or page by page according to its status value. Each state and page change
 * is written to OfflineDao and, when the item has a file index of zero or more, to its own offline
 * database. onInit, onProgress and onAllDownloadsDone are empty hooks that a subclass can fill.
 */
package cn.ralvonex.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ralvonex.model.DownloadState;
import cn.ralvonex.model.UuidItem;
import cn.ralvonex.config.AppSettings;
import cn.ralvonex.config.SettingsProvider;
import cn.ralvonex.log.Logger;
import cn.ralvonex.offline.OfflineDao;
import cn.ralvonex.offline.OfflineDatabase;
import cn.ralvonex.util.UiUtils;

import java.util.List;

/**
 * 下载服务
 */
public class DownloadService extends IntentService {

    /**
     * Fully qualified class name; it tags every log line and, passed to the IntentService
     * constructor, also names the worker thread.
     */
    private static final String TAG        = DownloadService.class.getName();
    /**
     * Static reference to the running service, set in onCreate and set back to null in onDestroy.
     */
    private static DownloadService instance = null;

    /**
     * Android instantiates services through a public no-argument constructor, so this one must
     * stay.
     */
    public DownloadService() {
        super(TAG);
    }

    /**
     * Downloads the item that follows the given index, trying it up to eleven
     * times.
     * 
     * @param index the id of the item handled before
     * @return the id of the downloaded item, or 0 if there was none or every
     *         attempt failed
     */
    private int retryDownload(int index) {
        // A null item makes this method return 0, which ends the loop in onHandleIntent.
        UuidItem downloadBo = getDownload(index);
        if (downloadBo != null) {
            // i counts attempts after the first: the body runs with i = 0, then ++i yields 1 to
            // 10, and the test fails at 11, so doDownload runs at most eleven times. Every retry
            // reuses the same item object, so a paged download resumes from the page index that
            // the failed attempt left in it.
            int i = 0;
            do {
                if (doDownload(this, downloadBo)) {
                    // The returned id becomes the starting point of the next lookup in
                    // onHandleIntent; an id of 0 or below would end that loop here.
                    return downloadBo.getId();
                }
            } while (++i <= 10);
        }
        // Returned both when there is no next item and when all eleven attempts returned false, so
        // onHandleIntent stops in either case and later items are not reached in this run.
        return 0;
    }

    /**
     * Downloads one item and returns true when this attempt is over for the item, or false when
     * retryDownload should try it again. False comes from the early checks, from a failed page or
     * fetch in most branches, from a missing offline database helper, and from losing the
     * connection under the Wi-Fi-only setting. Completion, a stop, a caught throwable and an
     * unmatched type all reach isOk = true.
     */
    private boolean doDownload(Context context, UuidItem downloadBo) {
        // Declared outside the branches so each finally block can test it; only the paged branches
        // that have an offline database assign it.
        SQLiteDatabase db = null;
        boolean isOk = false;
        // Any status value other than 0, 1, 2, 5 or 6 matches no branch below, and the method
        // still returns true after starting the thread and the task.
        int type = downloadBo.getStatus();
        Logger.errorMessage(TAG,"downloadBo.gettype =" + type);

        Logger.info(TAG,"doDownload  ***getid =" + downloadBo.getId());

        // Set before any check, so the flag stays on the item object even when the checks fail and
        // later attempts reuse it.
        downloadBo.setStarted(true);// Start to download it

        // When this call fails, a NOEXISTS state already on the item is kept rather than replaced
        // by FAILED; either way the state is saved and the method returns false.
        if (!DownloadHelper.downloadByType(context, downloadBo)) {
            if (downloadBo.getDownloadState() != DownloadState.NOEXISTS)
                downloadBo.setDownloadState(DownloadState.FAILED);
            OfflineDao.updateState(context, downloadBo);
        } else if (downloadBo.getPageCount() == 0) {
            downloadBo.setDownloadState(DownloadState.FAILED);
            OfflineDao.updateState(context, downloadBo);
        } else {
            AppSettings appSettings = SettingsProvider.getSettings(DownloadService.this);
            // With the Wi-Fi-only setting on and UiUtils.isNetworkConnected false, this returns
            // false without touching the state, so retryDownload repeats the whole sequence,
            // downloadByType included, up to eleven times in a row.
            if (appSettings.isDownloadOnlyInWifi() && !UiUtils.isNetworkConnected(context)) {
                return isOk;
            } else {
                // The DownloadTask thread runs alongside the fetches that follow on this worker
                // thread; nothing here waits for it, and both share the same item object without
                // locking.
                startDownloadThread(downloadBo);

                downloadBo.setDownloadState(DownloadState.DOWNLOADING);
                // The item is already in DOWNLOADING when handed over; the paged branches test
                // that same state after their loops to tell a finished run from a stop.
                DownloadStarter.startTask(context, downloadBo);
                // each item type has its own download flow; types 1 and 5 are
                // fetched in one request, types 0, 2 and 6 page by page
                if (type == 1) {

                    // Progress is reported before and after the single fetch; the second call runs
                    // after success, failure or a caught throwable, but not when the helper is
                    // null.
                    onProgress(downloadBo);

                    SQLiteOpenHelper dbOpenHelper;
                    // A negative file index means the item has no offline database, so only
                    // OfflineDao records the result.
                    if (downloadBo.getFileIndex() < 0) {
                        boolean isSucess = DownloadHelper.downloadTopic(context, null, downloadBo);
                        if (isSucess) {
                            downloadBo.setDownloadState(DownloadState.COMPLETED);
                            downloadBo.setFinished(true);
                            OfflineDao.markCompleted(context, downloadBo);
                        } else {
                            // Unlike in type 5, a failed topic fetch here does not return false,
                            // so the method reports true and retryDownload moves on to the next
                            // item.
                            downloadBo.setDownloadState(DownloadState.FAILED);
                            OfflineDao.updateState(context, downloadBo);
                        }
                    } else {
                        dbOpenHelper = null;
                        try {
                            // The helper only gates the fetch: downloadTopic still receives null
                            // for the database, and so do updateDownloadFinished and
                            // updateDownloadState.
                            dbOpenHelper = OfflineDatabase.getDbHelper(context,
                                    downloadBo.getFileIndex());
                            if (dbOpenHelper != null) {
                                boolean isSucess;
                                isSucess = DownloadHelper.downloadTopic(context, null, downloadBo);
                                if (isSucess) {
                                    downloadBo.setDownloadState(DownloadState.COMPLETED);
                                    downloadBo.setFinished(true);
                                    OfflineDao.markCompleted(context, downloadBo);
                                    OfflineDatabase.updateDownloadFinished(context, null, downloadBo);
                                } else {
                                    downloadBo.setDownloadState(DownloadState.FAILED);
                                    OfflineDao.updateState(context, downloadBo);
                                    OfflineDatabase.updateDownloadState(context, null, downloadBo);
                                }
                            } else {
                                // Without a helper the item is marked FAILED in both stores, and
                                // the attempt returns false so it is retried.
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                OfflineDatabase.updateDownloadState(context, null, downloadBo);
                                return isOk;
                            }
                        } catch (Throwable ex) {
                            // The throwable is only printed; whatever state was saved before the
                            // throw stays in the stores.
                            ex.printStackTrace();
                        } finally {
                            // db is never assigned in this branch, so only the helper is actually
                            // closed.
                            if (db != null && db.isOpen()) {
                                db.close();
                            }
                            if (dbOpenHelper != null) {
                                dbOpenHelper.close();
                            }
                        }
                    }
                    onProgress(downloadBo);
                }
                else if (type == 0) {
                    // Pages are numbered from 1: a stored index of 0 starts at page 1, and any
                    // other stored index restarts at that page and fetches it again. Example:
                    // stored index 2 with page count 4 fetches pages 2, 3 and 4.
                    int pageIndex = downloadBo.getPageIndex() == 0 ? 1 : downloadBo.getPageIndex();
                    String picsDirectory = null;
                    // With the picture setting off, picsDirectory stays null, and
                    // downloadTopicPage receives that null.
                    if (appSettings.isDownloadWithPic()) {
                        picsDirectory = DownloadHelper.getPicsDir(this);
                    }
                    SQLiteOpenHelper dbOpenHelper;
                    // A file index of zero or more selects the item's own offline database, and
                    // every state change is then written there as well as to OfflineDao.
                    if (downloadBo.getFileIndex() >= 0) {
                        dbOpenHelper = null;
                        try {
                            dbOpenHelper = OfflineDatabase.getDbHelper(context,
                                    downloadBo.getFileIndex());
                            if (dbOpenHelper != null) {
                                // This writable database is passed to every page fetch and
                                // OfflineDatabase update, then closed in finally together with its
                                // helper.
                                db = dbOpenHelper.getWritableDatabase();
                                // i counts the pages fetched in this call, starting at 0 whatever
                                // page the loop resumes from, and is passed to downloadTopicPage
                                // before being incremented.
                                int i = 0;
                                while (pageIndex <= downloadBo.getPageCount()) {
                                    // The stop flag is read again before every page, and a null
                                    // result is treated the same as true.
                                    Boolean isStopped = OfflineDao.isStopped(context, downloadBo.getId());
                                    if (isStopped == null || isStopped) {
                                        downloadBo.setDownloadState(DownloadState.STOPED);
                                        OfflineDao.stopItem(context, downloadBo);
                                        // The break leaves the state at STOPED, so the completion
                                        // check after the loop is skipped and the method reports
                                        // true.
                                        OfflineDatabase.stopDownload(context, db, downloadBo);
                                        break;
                                    }
                                    // The index is stored before the fetch, so after a failure or
                                    // stop the stored value names the page to fetch next, not the
                                    // last one completed.
                                    downloadBo.setPageIndex(pageIndex);
                                    downloadBo.setDownloadState(DownloadState.DOWNLOADING);
                                    OfflineDao.updateState(context, downloadBo);
                                    OfflineDao.updatePageInfo(context, downloadBo);
                                    OfflineDatabase.updatePageIndex(context, db, downloadBo);
                                    onProgress(downloadBo);
                                    // A failed page ends the attempt with false, and because
                                    // retryDownload reuses the item object, its next attempt
                                    // restarts from this page.
                                    boolean isSucess = DownloadHelper.downloadTopicPage(
                                            context, db, downloadBo, pageIndex, picsDirectory, i++);
                                    if (!isSucess) {
                                        downloadBo.setDownloadState(DownloadState.FAILED);
                                        OfflineDao.updateState(context, downloadBo);
                                        OfflineDatabase.updateDownloadState(context, db, downloadBo);
                                        onProgress(downloadBo);
                                        return isOk;
                                    }
                                    // Checked after each successful page: with the Wi-Fi-only
                                    // setting on and no connection, the method returns false,
                                    // leaving DOWNLOADING and the page index in the stores.
                                    if (appSettings.isDownloadOnlyInWifi() && !UiUtils.isNetworkConnected(context)) {
                                        return isOk;
                                    }
                                    pageIndex++;
                                }
                                // Still being DOWNLOADING means the loop ran out rather than
                                // breaking on a stop. Example: page count 3 from a stored index of
                                // 0 fetches pages 1, 2 and 3 and leaves index 3, and 3 >= 3
                                // completes. The index is then clamped to the page count, which
                                // matters when a stored index above it skipped the loop.
                                if (downloadBo.getDownloadState() == DownloadState.DOWNLOADING) {
                                    if (downloadBo.getPageIndex() >= downloadBo.getPageCount()) {
                                        downloadBo.setDownloadState(DownloadState.COMPLETED);
                                        downloadBo.setFinished(true);
                                        downloadBo.setPageIndex(downloadBo.getPageCount());
                                        OfflineDao.markCompleted(context, downloadBo);
                                        OfflineDatabase.updateDownloadFinished(context, db,
                                                downloadBo);
                                    } else {
                                        // This branch does not return false, so even here the
                                        // method reports true.
                                        downloadBo.setDownloadState(DownloadState.FAILED);
                                        OfflineDao.updateState(context, downloadBo);
                                        OfflineDatabase.updateDownloadState(context, db, downloadBo);
                                    }
                                    onProgress(downloadBo);
                                }
                            } else {
                                // Without a helper, nothing is fetched, and the attempt returns
                                // false after FAILED is recorded in both stores.
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                OfflineDatabase.updateDownloadState(context, null, downloadBo);
                                return isOk;
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        } finally {
                            // finally also runs on the early returns inside try, so the database
                            // and helper are closed whichever way the loop ends.
                            if (db != null && db.isOpen()) {
                                db.close();
                            }
                            if (dbOpenHelper != null) {
                                dbOpenHelper.close();
                            }
                        }
                    }
                    else {
                        // Same paging without an offline database: state and page info go only to
                        // OfflineDao, and downloadTopicPage receives a null database.
                        int i = 0;
                        while (pageIndex <= downloadBo.getPageCount()) {
                            Boolean isStopped = OfflineDao.isStopped(context, downloadBo.getId());
                            if (isStopped == null || isStopped) {
                                downloadBo.setDownloadState(DownloadState.STOPED);
                                OfflineDao.stopItem(context, downloadBo);
                                break;
                            }
                            downloadBo.setPageIndex(pageIndex);
                            downloadBo.setDownloadState(DownloadState.DOWNLOADING);
                            OfflineDao.updateState(context, downloadBo);
                            OfflineDao.updatePageInfo(context, downloadBo);
                            onProgress(downloadBo);
                            boolean isSucess = DownloadHelper.downloadTopicPage(context, null,
                                    downloadBo, pageIndex, picsDirectory, i++);
                            if (!isSucess) {
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                onProgress(downloadBo);
                                return isOk;
                            }
                            if (appSettings.isDownloadOnlyInWifi() && !UiUtils.isNetworkConnected(context)) {
                                return isOk;
                            }
                            pageIndex++;
                        }
                        if (downloadBo.getDownloadState() == DownloadState.DOWNLOADING) {
                            // The item has no offline row, so only OfflineDao records the final
                            // state.
                            if (downloadBo.getPageIndex() >= downloadBo.getPageCount()) {
                                downloadBo.setDownloadState(DownloadState.COMPLETED);
                                downloadBo.setFinished(true);
                                downloadBo.setPageIndex(downloadBo.getPageCount());
                                OfflineDao.markCompleted(context, downloadBo);
                            } else {
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                            }
                            onProgress(downloadBo);
                        }
                    }
                }
                else if (type == 2) {
                    // Type 2 resumes from the stored page the same way, but takes no picture
                    // directory and fetches through downloadPage.
                    int pageIndex = downloadBo.getPageIndex() == 0 ? 1 : downloadBo.getPageIndex();
                    if (downloadBo.getFileIndex() >= 0) {
                        SQLiteOpenHelper dbOpenHelper = null;
                        try {
                            dbOpenHelper = OfflineDatabase.getDbHelper(context,
                                    downloadBo.getFileIndex());
                            if (dbOpenHelper != null) {
                                db = dbOpenHelper.getWritableDatabase();
                                while (pageIndex <= downloadBo.getPageCount()) {
                                    Boolean isStopped = OfflineDao.isStopped(context, downloadBo.getId());
                                    if (isStopped == null || isStopped) {
                                        downloadBo.setDownloadState(DownloadState.STOPED);
                                        OfflineDao.stopItem(context, downloadBo);
                                        OfflineDatabase.stopDownload(context, db, downloadBo);
                                        break;
                                    }
                                    // Unlike types 0 and 6, the state is neither reset to
                                    // DOWNLOADING nor saved for each page; only the page index is
                                    // written.
                                    downloadBo.setPageIndex(pageIndex);
                                    OfflineDao.updatePageInfo(context, downloadBo);
                                    OfflineDatabase.updatePageIndex(context, db, downloadBo);
                                    onProgress(downloadBo);
                                    boolean isSucess = DownloadHelper.downloadPage(context, db,
                                            downloadBo, pageIndex);
                                    if (!isSucess) {
                                        downloadBo.setDownloadState(DownloadState.FAILED);
                                        OfflineDao.updateState(context, downloadBo);
                                        OfflineDatabase.updateDownloadState(context, db, downloadBo);
                                        onProgress(downloadBo);
                                        return isOk;
                                    }
                                    if (appSettings.isDownloadOnlyInWifi() && !UiUtils.isNetworkConnected(context)) {
                                        return isOk;
                                    }
                                    pageIndex++;
                                }
                                // Only a run that ended without a stop reaches the completion
                                // check; a stop reports no progress here.
                                if (downloadBo.getDownloadState() == DownloadState.DOWNLOADING) {
                                    if (downloadBo.getPageIndex() >= downloadBo.getPageCount()) {
                                        downloadBo.setDownloadState(DownloadState.COMPLETED);
                                        downloadBo.setFinished(true);
                                        downloadBo.setPageIndex(downloadBo.getPageCount());
                                        OfflineDao.markCompleted(context, downloadBo);
                                        OfflineDatabase.updateDownloadFinished(context, db,
                                                downloadBo);
                                        onProgress(downloadBo);
                                    } else {
                                        // Unlike in type 0, an index short of the page count
                                        // returns false here, so retryDownload tries again.
                                        downloadBo.setDownloadState(DownloadState.FAILED);
                                        OfflineDao.updateState(context, downloadBo);
                                        OfflineDatabase.updateDownloadState(context, db, downloadBo);
                                        return isOk;
                                    }
                                }
                            } else {
                                // Without a helper the attempt returns false after FAILED is saved
                                // in both stores.
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                OfflineDatabase.updateDownloadState(context, null, downloadBo);
                                return isOk;
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        } finally {
                            // Runs on every exit from the try above, closing the database opened
                            // for the page loop.
                            if (db != null && db.isOpen()) {
                                db.close();
                            }
                            if (dbOpenHelper != null) {
                                dbOpenHelper.close();
                            }
                        }
                    }
                    else {
                        // Same paging without an offline database: only OfflineDao is updated, and
                        // downloadPage receives null.
                        while (pageIndex <= downloadBo.getPageCount()) {
                            Boolean isStopped = OfflineDao.isStopped(context, downloadBo.getId());
                            // Here a null stop flag lets the download go on, while every other
                            // paged loop stops on null.
                            if (isStopped != null && isStopped) {
                                downloadBo.setDownloadState(DownloadState.STOPED);
                                OfflineDao.stopItem(context, downloadBo);
                                break;
                            }
                            downloadBo.setPageIndex(pageIndex);
                            OfflineDao.updatePageInfo(context, downloadBo);
                            onProgress(downloadBo);
                            boolean isSucess = DownloadHelper.downloadPage(context, null,
                                    downloadBo, pageIndex);
                            if (!isSucess) {
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                onProgress(downloadBo);
                                return isOk;
                            }
                            if (appSettings.isDownloadOnlyInWifi() && !UiUtils.isNetworkConnected(context)) {
                                return isOk;
                            }
                            pageIndex++;
                        }
                        // 如果下载过程中没有被停止
                        if (downloadBo.getDownloadState() == DownloadState.DOWNLOADING) {
                            if (downloadBo.getPageIndex() >= downloadBo.getPageCount()) {
                                downloadBo.setDownloadState(DownloadState.COMPLETED);
                                downloadBo.setFinished(true);
                                downloadBo.setPageIndex(downloadBo.getPageCount());
                                OfflineDao.markCompleted(context, downloadBo);
                                onProgress(downloadBo);
                            } else {
                                // As with the offline-database variant, a short index returns
                                // false so the item is retried.
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                return isOk;
                            }

                        }
                    }
                }
                else if (type == 5) {
                    // Progress is reported before and after the blog fetch, as in type 1.
                    onProgress(downloadBo);
                    SQLiteOpenHelper dbOpenHelper;
                    if (downloadBo.getFileIndex() < 0) {
                        // Without an offline database only OfflineDao is updated; a failed fetch
                        // returns false so retryDownload repeats it.
                        if (DownloadHelper.downloadBlog(context, null, downloadBo)) {
                            downloadBo.setDownloadState(DownloadState.COMPLETED);
                            downloadBo.setFinished(true);
                            OfflineDao.markCompleted(context, downloadBo);
                        } else {
                            downloadBo.setDownloadState(DownloadState.FAILED);
                            OfflineDao.updateState(context, downloadBo);
                            return isOk;
                        }
                    } else {
                        dbOpenHelper = null;
                        try {
                            dbOpenHelper = OfflineDatabase.getDbHelper(context,
                                    downloadBo.getFileIndex());
                            if (dbOpenHelper != null) {
                                boolean isSucess;
                                // As in type 1, the helper only gates the fetch: downloadBlog and
                                // the OfflineDatabase updates all receive null for the database.
                                isSucess = DownloadHelper.downloadBlog(context, null, downloadBo);
                                if (isSucess) {
                                    downloadBo.setDownloadState(DownloadState.COMPLETED);
                                    downloadBo.setFinished(true);
                                    OfflineDao.markCompleted(context, downloadBo);
                                    OfflineDatabase.updateDownloadFinished(context, null, downloadBo);
                                } else {
                                    downloadBo.setDownloadState(DownloadState.FAILED);
                                    OfflineDao.updateState(context, downloadBo);
                                    OfflineDatabase.updateDownloadState(context, null, downloadBo);
                                    // Unlike type 1, a failed blog fetch returns false here and
                                    // skips the final progress report.
                                    return isOk;
                                }
                            } else {
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                OfflineDatabase.updateDownloadState(context, null, downloadBo);
                                return isOk;
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        } finally {
                            // db is never assigned in this branch, so only the helper is closed.
                            if (db != null && db.isOpen()) {
                                db.close();
                            }
                            if (dbOpenHelper != null) {
                                dbOpenHelper.close();
                            }
                        }
                    }
                    onProgress(downloadBo);
                }
                else if (type == 6) {
                    // Type 6 pages like type 0: it resumes from the stored index, passes the
                    // picture directory and a per-call page counter, and writes to both stores
                    // when a file index exists.
                    int pageIndex = downloadBo.getPageIndex() == 0 ? 1 : downloadBo.getPageIndex();
                    String picsDirectory = null;
                    if (appSettings.isDownloadWithPic()) {
                        picsDirectory = DownloadHelper.getPicsDir(this);
                    }
                    SQLiteOpenHelper dbOpenHelper;
                    if (downloadBo.getFileIndex() >= 0) {
                        dbOpenHelper = null;
                        try {
                            dbOpenHelper = OfflineDatabase.getDbHelper(context,
                                    downloadBo.getFileIndex());
                            if (dbOpenHelper != null) {
                                db = dbOpenHelper.getWritableDatabase();
                                int i = 0;
                                while (pageIndex <= downloadBo.getPageCount()) {
                                    Boolean isStopped = OfflineDao.isStopped(context, downloadBo.getId());
                                    // A null stop flag stops the item, as in type 0.
                                    if (isStopped == null || isStopped) {
                                        downloadBo.setDownloadState(DownloadState.STOPED);
                                        OfflineDao.stopItem(context, downloadBo);
                                        OfflineDatabase.stopDownload(context, db, downloadBo);
                                        break;
                                    }
                                    downloadBo.setPageIndex(pageIndex);
                                    downloadBo.setDownloadState(DownloadState.DOWNLOADING);
                                    OfflineDao.updateState(context, downloadBo);
                                    OfflineDao.updatePageInfo(context, downloadBo);
                                    OfflineDatabase.updatePageIndex(context, db, downloadBo);
                                    onProgress(downloadBo);

                                    boolean isSucess = DownloadHelper.downloadTopicPage(
                                            context, db, downloadBo, pageIndex, picsDirectory, i++);
                                    if (!isSucess) {
                                        downloadBo.setDownloadState(DownloadState.FAILED);
                                        OfflineDao.updateState(context, downloadBo);
                                        OfflineDatabase.updateDownloadState(context, db, downloadBo);
                                        onProgress(downloadBo);

                                        return isOk;
                                    }
                                    if (appSettings.isDownloadOnlyInWifi() && !UiUtils.isNetworkConnected(context)) {
                                        return isOk;
                                    }
                                    pageIndex++;
                                }
                                if (downloadBo.getDownloadState() == DownloadState.DOWNLOADING) {
                                    // The completion test is written the other way round from type
                                    // 0, and a short index returns false here, so the item is
                                    // retried.
                                    if (downloadBo.getPageIndex() < downloadBo.getPageCount()) {
                                        downloadBo.setDownloadState(DownloadState.FAILED);
                                        OfflineDao.updateState(context, downloadBo);
                                        OfflineDatabase.updateDownloadState(context, db, downloadBo);
                                        return isOk;
                                    } else {
                                        // The index is clamped to the page count before saving, so
                                        // a stored index above it is written back as the count.
                                        downloadBo.setDownloadState(DownloadState.COMPLETED);
                                        downloadBo.setFinished(true);
                                        downloadBo.setPageIndex(downloadBo.getPageCount());
                                        OfflineDao.markCompleted(context, downloadBo);
                                        OfflineDatabase.updateDownloadFinished(context, db,
                                                downloadBo);
                                        onProgress(downloadBo);
                                    }
                                }
                            } else {
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                OfflineDatabase.updateDownloadState(context, null, downloadBo);
                                return isOk;
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        } finally {
                            // Runs on every exit from the try above, the early returns included.
                            if (db != null && db.isOpen()) {
                                db.close();
                            }
                            if (dbOpenHelper != null) {
                                dbOpenHelper.close();
                            }
                        }
                    }
                    else {
                        // Same paging without an offline database: only OfflineDao is updated, and
                        // downloadTopicPage receives null.
                        int i = 0;
                        while (pageIndex <= downloadBo.getPageCount()) {
                            Boolean isStopped = OfflineDao.isStopped(context, downloadBo.getId());
                            if (isStopped == null || isStopped) {
                                downloadBo.setDownloadState(DownloadState.STOPED);
                                OfflineDao.stopItem(context, downloadBo);
                                break;
                            }
                            downloadBo.setPageIndex(pageIndex);
                            downloadBo.setDownloadState(DownloadState.DOWNLOADING);
                            OfflineDao.updateState(context, downloadBo);
                            OfflineDao.updatePageInfo(context, downloadBo);
                            onProgress(downloadBo);
                            boolean isSucess = DownloadHelper.downloadTopicPage(context, null,
                                    downloadBo, pageIndex, picsDirectory, i++);
                            if (!isSucess) {
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                onProgress(downloadBo);
                                return isOk;
                            }
                            if (appSettings.isDownloadOnlyInWifi() && !UiUtils.isNetworkConnected(context)) {
                                return isOk;
                            }
                            pageIndex++;
                        }
                        if (downloadBo.getDownloadState() == DownloadState.DOWNLOADING) {
                            // An index below the page count after an unbroken loop returns false;
                            // otherwise the item is marked completed in OfflineDao only.
                            if (downloadBo.getPageIndex() < downloadBo.getPageCount()) {
                                downloadBo.setDownloadState(DownloadState.FAILED);
                                OfflineDao.updateState(context, downloadBo);
                                return isOk;
                            } else {
                                downloadBo.setDownloadState(DownloadState.COMPLETED);
                                downloadBo.setFinished(true);
                                downloadBo.setPageIndex(downloadBo.getPageCount());
                                OfflineDao.markCompleted(context, downloadBo);
                                onProgress(downloadBo);
                            }
                        }
                    }
                }
                // the item is done with, also when it was stopped or an error was caught
                isOk = true;
            }
        }
        // Returns false here only after the downloadByType failure or the zero page count; every
        // download branch that reaches the end sets it to true first.
        return isOk;
    }

    private void startDownloadThread(final UuidItem downloadBo) {
        // Each call creates a new thread; DownloadTask receives this service and the same item
        // object that the fetches in doDownload keep changing.
        new Thread(new DownloadTask(this, downloadBo)).start();
    }

    /**
     * Protected so a subclass can choose the next item; the default passes the previous item's id,
     * 0 on the first call, to OfflineDao.findNextItem.
     */
    protected UuidItem getDownload(int index) {
        return OfflineDao.findNextItem(this, index);
    }

    /**
     * Called from onCreate after instance is set; empty here.
     */
    protected void onInit() {

    }

    /**
     * Called from the IntentService worker thread at page boundaries and around single fetches, so
     * an override must not assume it runs on the main thread; empty here.
     */
    protected void onProgress(UuidItem downloadBo) {

    }

    /**
     * Limit on pending items held outside OfflineDatabase; onHandleIntent copies the surplus into
     * it, and a subclass can override the value.
     */
    protected int getMemoryDownloadSize() {
        return 18;
    }

    /**
     * Called once after the loop in onHandleIntent ends, also when it ended because an item failed
     * every attempt; empty here.
     */
    public void onAllDownloadsDone() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before onInit runs, so the hook already sees this service in it.
        instance = this;
        onInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "IntentService--->onDestroy");
        // instance is already null by the time DownloadStarter.startInit is called.
        instance = null;
        DownloadStarter.startInit(this);
    }

    /**
     * Moves the pending items above the memory limit into the offline
     * database, then downloads the items one after another.
     * 
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The pending count is read once per intent, before any download starts.
        int Num = OfflineDao.countPending(this);
        int memoryDownloadSize = this.getMemoryDownloadSize();

        System.out.println("downloadCount------------->" + Num);
        System.out.println("memoryDownloadSize------------->" + memoryDownloadSize);

        // Loads the surplus over the limit plus two and inserts each item into OfflineDatabase.
        // Example: 25 pending with the default limit of 18 loads 25 - 18 + 2 = 9 items, while 18
        // or fewer pending copies nothing.
        if (Num > memoryDownloadSize) {
            List<UuidItem> beans = OfflineDao.loadPendingItems(this, Num
                    - memoryDownloadSize + 2);
            // A null or empty list skips the copy.
            if (beans != null && beans.size() > 0) {
                for (UuidItem bo : beans) {
                    OfflineDatabase.insertDownload(this, bo);
                }
            }
        }

        // Each positive id returned becomes the starting point of the next lookup; a 0 ends the
        // walk, whether the queue is empty or an item failed all eleven attempts.
        int nextDownloadIndex = 0;
        do {
            nextDownloadIndex = retryDownload(nextDownloadIndex);
        } while (nextDownloadIndex > 0);
        onAllDownloadsDone();
    }

    /**
     * Delegates unchanged, so IntentService queues each start's intent for onHandleIntent and
     * keeps its default restart behaviour.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
