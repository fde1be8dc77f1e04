package cn.ralvonex.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.ralvonex.model.DownloadState;
import cn.ralvonex.model.UuidItem;
import cn.ralvonex.offline.OfflineDao;
import cn.ralvonex.offline.OfflineUris;
import cn.ralvonex.util.ItemParser;

import org.junit.AfterClass;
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

/** DownloadService runs a forum post queued in the offline provider, against the stand-in server. */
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

    @Test
    public void queuedForumPostIsDownloadedPageByPageAndReadBack() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // on Wi-Fi, so that the "download only in Wi-Fi" setting lets the download run too
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        ContentValues values = new ContentValues();
        values.put("TYPE", 0);
        values.put("TITLE", "天坛拍照机位分享");
        values.put("URL", ItemParser.buildNoteQuery("1451", 5004));
        values.put("DOWNLOADSTATE", DownloadState.READY.getCode());
        values.put("TIME_STAMP", System.currentTimeMillis());
        context.getContentResolver().insert(OfflineUris.getItemsUri(context), values);

        Robolectric.buildIntentService(DownloadService.class, new Intent(context, DownloadService.class)).handleIntent();

        assertNull(OfflineDao.findNextItem(context, 0));
        UuidItem item = (UuidItem) OfflineDao.loadPendingItems(context, 1).get(0);
        assertEquals(DownloadState.COMPLETED, item.getOwner());
        assertTrue(item.isFinished());
        assertEquals(1, item.getPageIndex());
        assertEquals(1, item.getPageCount());
        assertEquals("xiaoyu", item.getAuthorName());
        assertEquals(1002, item.getAuthorId());
        assertNotNull(item.getData());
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
}
