/*
 * Covers the Mine tab and the settings screen reached from it, against a StubServer with the user
 * traveler logged in. mine() builds MainActivity, logs in and launches the fourth tab's intent as
 * its own activity; settings() presses that tab's top-right button. The MainActivity is kept in a
 * static field so the logout test can switch its tabs and hand it the intent settings starts.
 * Other tests cover the profile and avatar, the notes and bookmarks rows, the register page
 * handing a name back to login, feedback validation and sending, and clearing the cache.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.travel.ui.LoginActivity;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The Mine tab and its settings: profile, pending orders, my notes and bookmarks, logout, feedback, the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class MineTabTest {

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
     * Set again by each mine() call; only the logout test reads it.
     */
    private static MainActivity main;

    /** The Mine tab of traveler, logged in. */
    private static Activity mine() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.login(main);
        // Tab intents are indexed from 0, so 3 is the fourth tab, the Mine tab.
        return Start.launch(Start.tabIntents(main).get(3));
    }

    private static Activity settings() throws Exception {
        return Start.press(mine(), R.id.upbar_righttextbutton);
    }

    @Test
    public void theProfileShowsTheUserTheAvatarAndThePendingOrderCount() throws Exception {
        Activity tab = mine();
        // Besides the name and signature, the profile shows the one pending-payment order the
        // server holds for this user.
        assertTrue(Start.texts(tab).contains("[traveler] [喜欢到处走走] [我的订单] [1单待付款]"));
        ImageView avatar = tab.findViewById(R.id.user_my_header_image);
        // the colour of stubs/server/data/img/avatar_1001.png
        assertEquals(0xff00897b, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void myNotesAndMyBookmarksOpenFromTheirRows() throws Exception {
        Activity tab = mine();
        Start.tap(tab.getWindow().getDecorView(), "我的游记");
        // Each row opens its own screen, found by its text and checked by its first content.
        assertTrue(Start.texts(Start.next(tab)).contains("[我的游记] [下拉刷新] [第一次去束河古镇，记录一下]"));
        Start.tap(tab.getWindow().getDecorView(), "我的收藏");
        assertTrue(Start.texts(Start.next(tab)).contains("[天坛拍照机位分享] [xiaoyu] [05-12 21:10] [第一次去故宫，记录一下]"));
    }

    @Test
    public void theRegisterPageHandsTheNewNameBackToLogin() throws Exception {
        Activity login = Start.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Activity register = Start.press(login, R.id.common_reg);
        WebView web = register.findViewById(R.id.web_webView);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://ok%E5%B0%8F%E6%98%8E", null);
        assertTrue(register.isFinishing());
        assertEquals("小明", ((TextView) login.findViewById(R.id.edit_username)).getText().toString());
    }

    @Test
    public void logoutReturnsToTheFirstTabAndMineAsksForLoginAgain() throws Exception {
        Activity settings = settings();
        // Tab 3 is made current first, so the later check of tab 0 shows that the logout moved it.
        main.getTabHost().setCurrentTab(3);
        settings.findViewById(R.id.login_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_ok).performClick();
        assertEquals("已退出登录", Start.toast());
        // The intent that settings starts after logout is passed to onNewIntent by hand, the way a
        // running MainActivity would receive it, and it selects the first tab.
        main.onNewIntent(shadowOf(settings).getNextStartedActivity());
        assertEquals(0, main.getTabHost().getCurrentTab());
        // With nobody logged in, clicking the Mine tab starts LoginActivity instead of showing the
        // tab.
        main.getTabWidget().getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsOne() throws Exception {
        Activity settings = settings();
        Start.tap(settings.getWindow().getDecorView(), "意见反馈");
        Activity feedback = Start.next(settings);
        // The first submit has empty content and only toasts, so the server's feedback list must
        // still end with exactly one entry.
        feedback.findViewById(R.id.upbar_righttextbutton).performClick();
        assertEquals("内容不能为空", Start.toast());
        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("地图打不开");
        ((TextView) feedback.findViewById(R.id.contact_info)).setText("13800000001");
        feedback.findViewById(R.id.upbar_righttextbutton).performClick();
        // The test waits for the screen to finish before reading the thank-you toast and what the
        // server received.
        Start.await(feedback::isFinishing);
        assertEquals("感谢您的反馈", Start.toast());
        assertEquals(1, server.feedback().size());
        JSONObject sent = server.feedback().get(0);
        // The three fields are joined so one assertion shows all of them; userName is the
        // logged-in user, not anything typed into the form.
        assertEquals("地图打不开 13800000001 traveler", sent.getString("content") + " " + sent.getString("contact") + " " + sent.getString("userName"));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        Activity settings = settings();
        // The size shown must differ from 0.0B beforehand, so the test cannot pass on a cache that
        // was already empty.
        assertFalse(Start.texts(settings).contains("[清除缓存] [0.0B]"));
        Start.tap(settings.getWindow().getDecorView(), "清除缓存");
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_ok).performClick();
        // The size label changes some time after the confirmation, so the test waits for it and
        // then asserts it.
        Start.await(() -> Start.texts(settings).contains("[清除缓存] [0.0B]"));
        assertTrue(Start.texts(settings).contains("[清除缓存] [0.0B]"));
    }
}
