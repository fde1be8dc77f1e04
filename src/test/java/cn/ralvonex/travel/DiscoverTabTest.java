/*
 * Drives the Discover tab end to end against a local StubServer. It covers paging the deal list,
 * showing the cached first page while the server is down, the city tab's three filters, deal
 * search, and a deal's comments, map and order screens. One server on port 18080 is shared by the
 * class's tests, and each test opens the tab afresh through discover(). The deals helper turns a
 * pull-to-refresh list into plain product names, so assertions compare strings. In the details
 * test, login is driven by hand: the activity started for a result is launched, filled in, and its
 * result handed back to the details screen.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import stubserver.StubServer;

/** The Discover tab: the domestic deals, the city tab's filters, deal search and a deal's details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class DiscoverTabTest {

    /**
     * Static so the class-level start and stop share it; the cache test replaces it with a new
     * server, so stopServer stops whichever instance is current.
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

    private static Activity discover() throws Exception {
        // a phone's screen, used by touch
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        return Start.tab(0);
    }

    private static List<String> deals(PullToRefreshListView list) {
        List<String> names = new ArrayList<>();
        // Starts after the header rows, which come first in the adapter and are included in
        // getCount, so a count of 20 means 20 deals.
        for (int i = list.getRefreshableView().getHeaderViewsCount(); i < list.getRefreshableView().getCount(); i++) {
            names.add(((Product) list.getRefreshableView().getItemAtPosition(i)).getProductName());
        }
        return names;
    }

    @Test
    public void theDomesticListPagesUpToItsEnd() throws Exception {
        Activity tab = discover();
        PullToRefreshListView list = tab.findViewById(R.id.fm_nearbylist_list);
        // The first page holds 20 deals. One pull-up at the end adds the 7 left, making 27, with
        // the 27th at index 26. A second pull adds nothing, shows the no-data toast and must still
        // end the refreshing state.
        assertEquals(20, deals(list).size());
        Start.pullUpAtTheEnd(list);
        assertEquals(27, deals(list).size());
        assertEquals("玉龙雪山一日游", deals(list).get(26));
        Start.pullUpAtTheEnd(list);
        assertEquals(27, deals(list).size());
        assertEquals(tab.getString(R.string.page_noData), Start.toast());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void aListAnsweredFromTheCacheIsReloadedByALaterPull() throws Exception {
        discover(); // its first page goes to the cache
        // The first discover() filled the cache, so with the server stopped, the 20 rows in the
        // second one can only come from that cache, and the refresh must not hang.
        server.stop();
        // no server: the cached page shows and the refresh ends
        PullToRefreshListView list = discover().findViewById(R.id.fm_nearbylist_list);
        assertEquals(20, deals(list).size());
        assertFalse(list.isRefreshing());

        // A new server on the same port lets the later pull reach it; assigning the field again
        // makes stopServer stop this instance.
        server = StubServer.start(18080);
        Start.drag(list, 100, 500); // a pull down: page 1 again, from the server
        // Refreshing is still on right after the drag and off only after Start.idle(), which is
        // why it is checked both before and after.
        assertTrue(list.isRefreshing());
        Start.idle();
        assertFalse(list.isRefreshing());
        assertEquals(20, deals(list).size());
    }

    @Test
    public void theCityTabFiltersByCityThemeAndSort() throws Exception {
        // A location is given before the tab opens, so the city tab's first list holds that city's
        // four deals.
        Start.giveLocationFix(RuntimeEnvironment.getApplication());
        Activity tab = discover();
        tab.findViewById(R.id.tab_right).performClick();
        Start.idle();
        PullToRefreshListView list = tab.findViewById(R.id.fm_prefercity_behind).findViewById(R.id.list);
        assertEquals(Arrays.asList("西湖手划船一小时", "三潭印月船票", "西湖龙井品茶", "湖畔民宿一晚"), deals(list));

        // The city, theme and sort pickers all show their options inside this one view, so after
        // each picker's tab is clicked, Start.tap searches it for the option's text.
        View filters = tab.findViewById(R.id.fm_prefercity_above);
        tab.findViewById(R.id.fm_prefercity_city_tab).performClick();
        Start.idle();
        Start.tap(filters, "成都");
        Start.idle();
        // Each choice narrows or reorders the same list: 成都 gives four deals, 美食 keeps two of
        // them, and 价格最低 swaps those two.
        assertEquals(Arrays.asList("九宫格火锅套餐", "川剧变脸晚会", "盖碗茶体验", "熊猫基地门票"), deals(list));
        tab.findViewById(R.id.fm_prefercity_theme_tab).performClick();
        Start.idle();
        Start.tap(filters, "美食");
        Start.idle();
        assertEquals(Arrays.asList("九宫格火锅套餐", "盖碗茶体验"), deals(list));
        tab.findViewById(R.id.fm_prefercity_type_tab).performClick();
        Start.idle();
        Start.tap(filters, "价格最低");
        Start.idle();
        assertEquals(Arrays.asList("盖碗茶体验", "九宫格火锅套餐"), deals(list));
        // The three chosen labels appear together, in the order the filters were set.
        assertTrue(Start.texts(tab).contains("[成都] [美食] [价格最低]"));
    }

    @Test
    public void theCityTabFallsBackToHaikouWhenTheFixHasNoCity() throws Exception {
        // An empty Bundle carries no city, so the city tab falls back to 海口.
        Start.giveLocationFix(RuntimeEnvironment.getApplication(), new Bundle());
        Activity tab = discover();
        tab.findViewById(R.id.tab_right).performClick();
        Start.idle();
        assertTrue(Start.texts(tab).contains("[海口]"));
    }

    @Test
    public void dealSearchFindsWordsSaysNoMatchAndAsksForWords() throws Exception {
        Activity tab = discover();
        Activity search = Start.press(tab, R.id.search);
        EditText words = search.findViewById(R.id.edit_search);
        words.setText("西湖");
        // Search runs on the keyboard's search action.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.idle();
        assertTrue(Start.texts(search).contains("[西湖手划船一小时] [¥120.0] [¥150.0] [已售560] [西湖龙井品茶]"));

        words.setText("火星");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_container).getVisibility());
        assertFalse(Start.texts(search).contains("西湖"));

        // A single space counts as no words, and the prompt toast is checked at once, without
        // Start.idle.
        words.setText(" ");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入商品名称查询!", Start.toast());
    }

    @Test
    public void dealDetailsOpenTheCommentsTheMapAndAfterLoginTheOrder() throws Exception {
        Activity tab = discover();
        // The current user is cleared first, so pressing order must go through login before the
        // order screen.
        UserCache.clearCurrentUser(new TravelPreferencesImpl(tab));
        Start.tap(tab.findViewById(R.id.fm_nearbylist_list), "烤鸭双人套餐");
        Activity details = Start.next(tab);
        assertTrue(Start.texts(details).contains("[商家：前门文旅服务中心]"));

        Activity comments = Start.press(details, R.id.comments_container);
        assertTrue(Start.texts(comments).contains("[排队有点久。]"));
        assertTrue(Start.texts(comments).contains("[鸭子很香，分量足。]"));

        Activity map = Start.press(details, R.id.merchant_info);
        assertTrue(map instanceof MapActivity);
        // The map gets the deal as a parcelable AppModel under constant_data, and its title is the
        // deal's name.
        assertEquals("烤鸭双人套餐", ((AppModel) map.getIntent().getParcelableExtra("constant_data")).title);

        details.findViewById(R.id.order).performClick();
        // Login is started for a result. The test launches that intent itself, submits the
        // credentials, checks RESULT_OK and feeds the result back into details, which then opens
        // ProductOrderActivity.
        ShadowActivity.IntentForResult login = shadowOf(details).getNextStartedActivityForResult();
        Activity loginScreen = Start.launch(login.intent);
        ((EditText) loginScreen.findViewById(R.id.edit_username)).setText("traveler");
        ((EditText) loginScreen.findViewById(R.id.edit_password)).setText("travel123");
        loginScreen.findViewById(R.id.login_button).performClick();
        Start.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(loginScreen).getResultCode());
        shadowOf(details).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(loginScreen).getResultIntent());
        Activity order = Start.next(details);
        assertTrue(order instanceof ProductOrderActivity);
        assertTrue(Start.texts(order).contains("[烤鸭双人套餐]"));
    }
}
