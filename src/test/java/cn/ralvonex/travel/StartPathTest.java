/*
 * Drives the app's start path under Robolectric against a StubServer on port 18080, started once
 * for the class and stopped after it. The afterSplash helper runs SplashActivity on the paused
 * main looper and returns the Intent it starts. The tests lean on Start's helpers: launch,
 * tabIntents, clickEnter, texts and toast. The TabHostShadow config puts tab indicators into the
 * TabWidget, which lets getChildAt(3) and getChildTabViewAt(3) reach the Mine tab.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.ui.LoginActivity;
import cn.ralvonex.util.AppInfoHolder;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The start path: splash, guide on the first run, the main tabs, login for Mine, Back to exit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class StartPathTest {

    /**
     * One server for every test in the class, so whatever it remembers between requests carries
     * over from test to test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The clock is moved in two steps to pin the splash delay. After 1.9 s of simulated time
     * nothing has been started yet, and 0.2 s later the splash is finishing and has started its
     * successor. That puts the delay in (1.9 s, 2.1 s].
     */
    private static Intent afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // peek leaves the started Intent queued, so the getNextStartedActivity at the end still
        // returns it.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        // Back is pressed and the splash is taken through pause, stop and destroy before its delay
        // ends. Idling 3 s afterwards would run any start still pending, so the null shows the
        // delayed start was dropped.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void theFirstRunShowsTheGuideWhichRecordsItAndLaterStartsOpenMain() throws Exception {
        // On the test's fresh application state the splash goes to GuideActivity.
        Intent guideIntent = afterSplash();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        Activity guide = Start.launch(guideIntent);
        // Read through the guide's context. Nobody is logged in, and getPageSize is expected to
        // hold the app's version code once the guide is up.
        TravelPreferencesImpl prefs = new TravelPreferencesImpl(guide);
        assertFalse(prefs.isLoggedIn());
        assertEquals(AppInfoHolder.getAppInfo(guide).getVersionCode(), prefs.getPageSize());
        Start.clickEnter(guide);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second splash in the same test, with the guide's record now stored, goes straight to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void theMainTabsShowTheirFirstContentFromTheServer() throws Exception {
        // The fix is given before MainActivity is built, so tabs that ask for a position find one.
        // Its extras name Hangzhou, matching the 杭州周边 text expected from the second tab.
        Start.giveLocationFix(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, main.getTabWidget().getTabCount());
        assertEquals("我的", ((TextView) main.getTabWidget().getChildTabViewAt(3).findViewById(R.id.title)).getText());
        // Robolectric's TabHost starts no intent content, so each tab's Intent is launched as its
        // own activity. Start.launch idles 2 s so the server's answers are in before the texts are
        // read.
        List<Intent> tabs = Start.tabIntents(main);
        assertTrue(Start.texts(Start.launch(tabs.get(0))).contains("烤鸭双人套餐"));
        assertTrue(Start.texts(Start.launch(tabs.get(1))).contains("杭州周边"));
        assertTrue(Start.texts(Start.launch(tabs.get(2))).contains("热门帖子"));
    }

    @Test
    public void mineAsksForLoginWhileNobodyIsLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the current user through the activity's trackerHelper, so the click meets nobody
        // logged in whatever was stored before.
        UserCache.clearCurrentUser(main.trackerHelper);
        main.getTabWidget().getChildAt(3).performClick();
        // Clicking Mine starts LoginActivity for a result with request code 101. The current tab
        // stays at 0, so Mine is not shown before login.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(101, login.requestCode);
        assertEquals(0, main.getTabHost().getCurrentTab());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinFiveSecondsCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One ACTION_DOWN back event, dispatched three times.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.confirm_exit), Start.toast());

        // Six seconds on, past the five-second window, the next press counts as a first press
        // again and only warns. A third press right after falls inside the window and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
