/*
 * Runs DownloadService's intent handling under Robolectric against a StubServer on port 18080,
 * started once for the class and stopped after it. Each test first inserts rows into the offline
 * items table through queue. It then either runs the service synchronously or recreates
 * OfflineContentProvider, and reads the outcome back through OfflineDao, the provider's URIs or a
 * numbered offline database. Before every test, external storage is mounted and the active network
 * is connected Wi-Fi.
 */
package cn.ralvonex.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.ralvonex.model.DownloadState;
import cn.ralvonex.model.UuidItem;
import cn.ralvonex.offline.OfflineContentProvider;
import cn.ralvonex.offline.OfflineDao;
import cn.ralvonex.offline.OfflineDatabase;
import cn.ralvonex.offline.OfflineUris;
import cn.ralvonex.util.ItemParser;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The offline store: DownloadService runs forum posts queued in the offline provider, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void mountedAndOnWifi() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // on Wi-Fi, so that the "download only in Wi-Fi" setting lets the download run too
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** Queues the forum post 1451/5004 in the offline provider; a completed item is flagged downloaded. */
    private long queue(String title, DownloadState state, long time) {
        ContentValues values = new ContentValues();
        values.put("TYPE", 0);
        values.put("TITLE", title);
        // Category "1451" and note 5004 reappear as CATEGORYID and NOTEID on the downloaded page
        // row, so the page found later belongs to this post.
        values.put("URL", ItemParser.buildNoteQuery("1451", 5004));
        values.put("DOWNLOADSTATE", state.getCode());
        // Only a completed item is flagged 1; every other state starts with flag 0.
        values.put("DOWNLOADFLAG", state == DownloadState.COMPLETED ? 1 : 0);
        // Tests that care about age pass small fixed times. A time of 1 makes the post older than
        // items stamped 1000 and up.
        values.put("TIME_STAMP", time);
        // Returns the new row's _id, parsed from the URI the provider hands back for the insert.
        return ContentUris.parseId(context.getContentResolver().insert(OfflineUris.getItemsUri(context), values));
    }

    @Test
    public void queuedForumPostIsDownloadedPageByPageAndReadBack() {
        queue("天坛拍照机位分享", DownloadState.READY, System.currentTimeMillis());

        // handleIntent runs the service's work on the test thread, so the download has finished
        // before the next assertion.
        Robolectric.buildIntentService(DownloadService.class, new Intent(context, DownloadService.class)).handleIntent();

        assertNull(OfflineDao.findNextItem(context, 0));
        UuidItem item = (UuidItem) OfflineDao.loadPendingItems(context, 1).get(0);
        assertEquals(DownloadState.COMPLETED, item.getDownloadState());
        assertTrue(item.isFinished());
        // Page 1 of 1, and author xiaoyu with id 1002, are what the run stored from the
        // StubServer's reply for this post.
        assertEquals(1, item.getPageIndex());
        assertEquals(1, item.getPageCount());
        assertEquals("xiaoyu", item.getAuthorName());
        assertEquals(1002, item.getAuthorId());
        assertNotNull(item.getData());
        // Page rows hang off their item through PARENTID, so exactly one page row must point at
        // the item's id.
        try (Cursor page = context.getContentResolver().query(OfflineUris.getItemUri(context), null, "PARENTID=?",
                new String[] { String.valueOf(item.getId()) }, null)) {
            assertEquals(1, page.getCount());
            page.moveToFirst();
            assertEquals(1, page.getInt(page.getColumnIndex("PAGEINDEX")));
            assertEquals("1451", page.getString(page.getColumnIndex("CATEGORYID")));
            assertEquals(5004, page.getInt(page.getColumnIndex("NOTEID")));
            assertNotNull(page.getBlob(page.getColumnIndex("NOTEDATA")));
        }
    }

    @Test
    public void anItemWithoutAnSdRowCompletesWithoutTheSdStore() {
        queue("天坛拍照机位分享", DownloadState.READY, System.currentTimeMillis());
        // Unmounting after the insert leaves the queued row in place but runs the service without
        // external storage. The item must still complete.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        Robolectric.buildIntentService(DownloadService.class, new Intent(context, DownloadService.class)).handleIntent();

        assertEquals(DownloadState.COMPLETED, ((UuidItem) OfflineDao.loadPendingItems(context, 1).get(0)).getDownloadState());
    }

    @Test
    public void aRestartedProviderKeepsCompletedItemsAndStopsUnfinishedOnes() {
        queue("故宫角楼", DownloadState.COMPLETED, 1);
        queue("天坛拍照机位分享", DownloadState.DOWNLOADING, 2);

        // Creating the provider again runs its startup over the rows already inserted. The
        // completed item keeps its state, while the one left DOWNLOADING is read back as STOPED.
        Robolectric.buildContentProvider(OfflineContentProvider.class).create(OfflineUris.getAuthority(context));

        List items = OfflineDao.loadPendingItems(context, 2);
        assertEquals(DownloadState.COMPLETED, ((UuidItem) items.get(0)).getDownloadState());
        assertEquals(DownloadState.STOPED, ((UuidItem) items.get(1)).getDownloadState());
    }

    @Test
    public void pagesOfAnItemMovedToTheSdStoreGoUnderItsSdRow() {
        for (int i = 0; i < 18; i++) {
            queue("已下载" + i, DownloadState.COMPLETED, 1000 + i);
        }
        // one over the 18 kept in the provider: the oldest ones, this post first, move to offline<N>.db
        long post = queue("天坛拍照机位分享", DownloadState.READY, 1);

        Robolectric.buildIntentService(DownloadService.class, new Intent(context, DownloadService.class)).handleIntent();

        // In the FILE_COLUMNS projection, the second column is used as the number of the offline
        // database and the third as the item's row id inside it.
        try (Cursor row = context.getContentResolver().query(OfflineUris.getItemsUri(context), OfflineDao.FILE_COLUMNS, "_id=?",
                new String[] { String.valueOf(post) }, null)) {
            row.moveToFirst();
            int sdId = row.getInt(2);
            // Opens that numbered database directly and looks for page rows whose PARENTID is the
            // item's id there, not its id in the provider. The handle is closed after the check.
            SQLiteDatabase sd = OfflineDatabase.getDbHelper(context, row.getInt(1)).getReadableDatabase();
            try (Cursor pages = sd.rawQuery("SELECT PAGEINDEX FROM TB_DOWNLOADDATA WHERE PARENTID=?",
                    new String[] { String.valueOf(sdId) })) {
                assertEquals(1, pages.getCount());
            }
            sd.close();
        }
    }
}
