package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.mapapp.AppModel;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.ui.MapActivity;
import cn.ralvonex.travel.ui.ProductOrderActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Discover tab: the domestic deals, the city tab's filters, deal search and a deal's details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class DiscoverTabTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity discover() throws Exception {
        // a phone's screen, used by touch
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Start.launch(Start.tabIntents(main).get(0));
    }

    /** Lets the loads on their worker threads answer. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger drag over the list, from one height to another. */
    private static void drag(PullToRefreshListView list, float from, float to) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    private static void pullUpAtTheEnd(PullToRefreshListView list) throws InterruptedException {
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 500, 100);
        idle();
    }

    private static List<String> deals(PullToRefreshListView list) {
        List<String> names = new ArrayList<>();
        for (int i = list.getRefreshableView().getHeaderViewsCount(); i < list.getRefreshableView().getCount(); i++) {
            names.add(((Product) list.getRefreshableView().getItemAtPosition(i)).getProductName());
        }
        return names;
    }

    /** Taps the visible text under root as a finger would: its clickable view, or its list row. */
    static void tap(View root, String text) {
        for (View v = find(root, text); ; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the app's latest toast (its own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(cn.ralvonex.R.id.message)).getText().toString();
    }

    @Test
    public void theDomesticListPagesUpToItsEnd() throws Exception {
        Activity tab = discover();
        PullToRefreshListView list = tab.findViewById(R.id.fm_nearbylist_list);
        assertEquals(20, deals(list).size());
        pullUpAtTheEnd(list);
        assertEquals(27, deals(list).size());
        assertEquals("玉龙雪山一日游", deals(list).get(26));
        pullUpAtTheEnd(list);
        assertEquals(27, deals(list).size());
        assertEquals(tab.getString(R.string.page_noData), toast());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void aListAnsweredFromTheCacheIsReloadedByALaterPull() throws Exception {
        discover(); // its first page goes to the cache
        server.stop();
        // no server: the cached page shows and the refresh ends
        PullToRefreshListView list = discover().findViewById(R.id.fm_nearbylist_list);
        assertEquals(20, deals(list).size());
        assertFalse(list.isRefreshing());

        server = StubServer.start(18080);
        drag(list, 100, 500); // a pull down: page 1 again, from the server
        assertTrue(list.isRefreshing());
        idle();
        assertFalse(list.isRefreshing());
        assertEquals(20, deals(list).size());
    }

    @Test
    public void theCityTabFiltersByCityThemeAndSort() throws Exception {
        Start.giveLocationFix(RuntimeEnvironment.getApplication());
        Activity tab = discover();
        tab.findViewById(R.id.tab_right).performClick();
        idle();
        PullToRefreshListView list = tab.findViewById(R.id.fm_prefercity_behind).findViewById(R.id.list);
        assertEquals(Arrays.asList("西湖手划船一小时", "三潭印月船票", "西湖龙井品茶", "湖畔民宿一晚"), deals(list));

        View filters = tab.findViewById(R.id.fm_prefercity_above);
        tab.findViewById(R.id.fm_prefercity_city_tab).performClick();
        idle();
        tap(filters, "成都");
        idle();
        assertEquals(Arrays.asList("九宫格火锅套餐", "川剧变脸晚会", "盖碗茶体验", "熊猫基地门票"), deals(list));
        tab.findViewById(R.id.fm_prefercity_theme_tab).performClick();
        idle();
        tap(filters, "美食");
        idle();
        assertEquals(Arrays.asList("九宫格火锅套餐", "盖碗茶体验"), deals(list));
        tab.findViewById(R.id.fm_prefercity_type_tab).performClick();
        idle();
        tap(filters, "价格最低");
        idle();
        assertEquals(Arrays.asList("盖碗茶体验", "九宫格火锅套餐"), deals(list));
        assertTrue(Start.texts(tab).contains("[成都] [美食] [价格最低]"));
    }

    @Test
    public void dealSearchFindsWordsSaysNoMatchAndAsksForWords() throws Exception {
        Activity tab = discover();
        tab.findViewById(R.id.search).performClick();
        Activity search = Start.launch(shadowOf(tab).getNextStartedActivity());
        EditText words = search.findViewById(R.id.edit_search);
        words.setText("西湖");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(Start.texts(search).contains("[西湖手划船一小时] [¥120.0] [¥150.0] [已售560] [西湖龙井品茶]"));

        words.setText("火星");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_container).getVisibility());
        assertFalse(Start.texts(search).contains("西湖"));

        words.setText(" ");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入商品名称查询!", toast());
    }

    @Test
    public void dealDetailsOpenTheCommentsTheMapAndAfterLoginTheOrder() throws Exception {
        Activity tab = discover();
        UserCache.clearCurrentUser(new TravelPreferencesImpl(tab));
        tap(tab.findViewById(R.id.fm_nearbylist_list), "烤鸭双人套餐");
        Activity details = Start.launch(shadowOf(tab).getNextStartedActivity());
        assertTrue(Start.texts(details).contains("[商家：前门文旅服务中心]"));

        details.findViewById(R.id.comments_container).performClick();
        Activity comments = Start.launch(shadowOf(details).getNextStartedActivity());
        assertTrue(Start.texts(comments).contains("[排队有点久。]"));
        assertTrue(Start.texts(comments).contains("[鸭子很香，分量足。]"));

        details.findViewById(R.id.merchant_info).performClick();
        Activity map = Start.launch(shadowOf(details).getNextStartedActivity());
        assertTrue(map instanceof MapActivity);
        assertEquals("烤鸭双人套餐", ((AppModel) map.getIntent().getParcelableExtra("constant_data")).title);

        details.findViewById(R.id.order).performClick();
        ShadowActivity.IntentForResult login = shadowOf(details).getNextStartedActivityForResult();
        Activity loginScreen = Start.launch(login.intent);
        ((EditText) loginScreen.findViewById(R.id.edit_username)).setText("traveler");
        ((EditText) loginScreen.findViewById(R.id.edit_password)).setText("travel123");
        loginScreen.findViewById(R.id.login_button).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(loginScreen).getResultCode());
        shadowOf(details).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(loginScreen).getResultIntent());
        Activity order = Start.launch(shadowOf(details).getNextStartedActivity());
        assertTrue(order instanceof ProductOrderActivity);
        assertTrue(Start.texts(order).contains("[烤鸭双人套餐]"));
    }
}
