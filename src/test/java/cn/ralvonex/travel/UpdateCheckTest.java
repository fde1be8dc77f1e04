/*
 * Exercises the settings screen's update check against a StubServer on port 18080. Each test first
 * sets the version the server offers, relative to the app's own version code, then goes through
 * checkForUpdate. That helper launches SettingActivity, taps the 检查新版本 row and waits for a toast
 * or an UpdateDownloadDialog. A newer offer leads to the dialog, a download and an install Intent
 * whose file matches the server's APK byte for byte. An equal offer leads only to the up-to-date
 * toast.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.ralvonex.travel.ui.SettingActivity;
import cn.ralvonex.travel.widget.UpdateDownloadDialog;
import cn.ralvonex.util.AppInfoHolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Mine → settings → 检查新版本: the server's offer against the app's version, and the update's download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Shared by both tests; each sets its own offer before checking, so their order does not
     * matter.
     */
    private static StubServer server;
    /**
     * Taken from the app's package info, so the offers stay relative to whatever version code the
     * build carries.
     */
    private final int appVersion = AppInfoHolder.getAppInfo(RuntimeEnvironment.getApplication()).getVersionCode();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens settings as the Mine tab does and presses the check-update row. */
    private static Activity checkForUpdate() throws Exception {
        Activity settings = Start.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Start.tap(settings.getWindow().getDecorView(), "检查新版本");
        // The check answers off the main thread, so the main looper is run for up to 10 s. The
        // wait ends early as soon as a toast or the update dialog shows up.
        Start.await(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() instanceof UpdateDownloadDialog);
        return settings;
    }

    @Test
    public void anOlderAppGetsTheUpdateWhoseDownloadIsCheckedAndInstalled() throws Exception {
        server.offerVersion(appVersion + 1);
        // The download gets mounted external storage and room on it. ShadowStatFs registers 10000
        // blocks total, free and available for that directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        Activity settings = checkForUpdate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDownloadDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.updateinfo)).getText().toString().startsWith("新版本：1.2.0"));

        dialog.findViewById(R.id.downloadBtn).performClick();
        Intent install = null;
        // Polls up to 50 rounds, about 5 s of real time. Each round sleeps 100 ms for the download
        // thread and advances the looper 500 ms of simulated time, stopping once the settings
        // activity has started an Intent.
        for (int i = 0; i < 50 && install == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            install = shadowOf(settings).getNextStartedActivity();
        }
        assertNotNull(install);
        // An ACTION_VIEW with the package-archive MIME type, the form that opens the installer.
        // The file it points to must equal stubs/server/data/soft/travel.apk, so the whole
        // download was written.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/soft/travel.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void theCurrentAppHearsItIsUpToDate() throws Exception {
        // Offering exactly the app's own version must bring no dialog, only the toast checked
        // below.
        server.offerVersion(appVersion);
        checkForUpdate();
        assertEquals("已是最新版本", Start.toast());
    }
}
