/*
 * Tests placing, paying for, listing and commenting on orders against a StubServer, logged in as
 * traveler from a plain Activity. orders() opens UserOrderFragmentActivity with constant_data set
 * to false. shownOrders reads product names from the ViewPager's current fragment page, so each
 * order tab can be compared as a list. Placing an order gets a deal from a direct MerchantApi
 * search and submits the order form. The payment test uses the order list's pay button, first with
 * no prepared payment result and then with one. The comment test checks the 500-character limit,
 * then finds the new comment on the deal's comments screen.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.ui.OrderDetailActivity;
import cn.ralvonex.travel.ui.PayOrderActivity;
import cn.ralvonex.travel.ui.PreferCommentsActivity;
import cn.ralvonex.travel.ui.ProductOrderActivity;
import cn.ralvonex.travel.ui.UserOrderFragmentActivity;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Orders and payment: placing an order, paying it, the order list's tabs, an order comment. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void login() throws Exception {
        // A plain set-up Activity is enough to log in from here; no tab is opened.
        Start.login(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The order list, opened as the Mine tab opens it. */
    private static Activity orders() throws Exception {
        login();
        return Start.launch(new Intent(RuntimeEnvironment.getApplication(), UserOrderFragmentActivity.class)
                .putExtra("constant_data", false));
    }

    /** The deals of the orders on the order list's current page. */
    private static List<String> shownOrders(Activity orders) {
        ViewPager pager = orders.findViewById(R.id.orderviewpager);
        ListView list = ((PullToRefreshListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.order_list_view)).getRefreshableView();
        List<String> names = new ArrayList<>();
        // Header rows are skipped; each remaining row is an Order, and its product name is
        // collected.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            names.add(((Order) list.getItemAtPosition(i)).getProductName());
        }
        return names;
    }

    @Test
    public void anOrderWithoutAMobileIsRefusedAndAGoodOneGoesToPayment() throws Exception {
        login();
        // The deal handed to the order screen is the first result of a server search for 东方明珠.
        Product deal = (Product) ((List) MerchantApi.searchProducts(RuntimeEnvironment.getApplication(), "东方明珠", 1, 20).getData()).get(0);
        Activity order = Start.launch(new Intent(RuntimeEnvironment.getApplication(), ProductOrderActivity.class)
                .putExtra("constant_data", deal));
        ((EditText) order.findViewById(R.id.order_linker)).setText("张三");
        ((EditText) order.findViewById(R.id.order_mobile)).setText("");
        // An empty mobile number is refused with the telephone error toast, and no screen starts.
        order.findViewById(R.id.order_submit).performClick();
        assertEquals(order.getString(R.string.prefer_telephone_error), Start.toast());
        assertNull(shadowOf(order).getNextStartedActivity());

        ((EditText) order.findViewById(R.id.order_mobile)).setText("13800000009");
        order.findViewById(R.id.order_submit).performClick();
        Start.idle();
        Activity pay = Start.next(order);
        assertTrue(pay instanceof PayOrderActivity);
        assertTrue(Start.texts(pay).contains("[总价] [180.0] [联系人] [张三] [手机号] [13800000009]"));
        // The order id must be positive, so it cannot be the 0 that getIntExtra returns when the
        // extra is missing.
        assertTrue(pay.getIntent().getIntExtra("order_id", 0) > 0);
    }

    @Test
    public void paymentStaysOnAnUnpaidAnswerAndOpensTheOrderOnAPaidOne() throws Exception {
        Activity orders = orders();
        Start.tap(orders.getWindow().getDecorView(), "付款");
        Activity pay = Start.next(orders);
        pay.findViewById(R.id.order_pay).performClick();
        Start.idle();
        // With no payment result prepared, the first press leaves the pay screen open and starts
        // nothing.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // The next payment result is prepared before pressing again. With it, the pay screen
        // finishes and opens the order's details, in process and carrying the same order id.
        com.alipay.android.app.sdk.a.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.order_pay).performClick();
        Start.idle();
        assertTrue(pay.isFinishing());
        Activity detail = Start.next(pay);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(Start.texts(detail).contains("[订单处理中] [订单号] [" + pay.getIntent().getIntExtra("order_id", 0) + "]"));
    }

    @Test
    public void theOrderListsTabsShowAllUnpaidAndUnconsumedOrders() throws Exception {
        Activity orders = orders();
        // The first tab lists every order, so all three deals appear. The third tab keeps 西湖手划船一小时
        // but neither of the other two, and the second shows only 烤鸭双人套餐.
        assertTrue(shownOrders(orders).containsAll(Arrays.asList("西湖手划船一小时", "乐山大佛门票", "烤鸭双人套餐")));
        orders.findViewById(R.id.user_tab_third).performClick();
        Start.idle();
        assertTrue(shownOrders(orders).contains("西湖手划船一小时"));
        assertFalse(shownOrders(orders).contains("乐山大佛门票") || shownOrders(orders).contains("烤鸭双人套餐"));
        orders.findViewById(R.id.user_tab_second).performClick();
        Start.idle();
        assertEquals(Arrays.asList("烤鸭双人套餐"), shownOrders(orders));
    }

    @Test
    public void anOrderCommentTooLongIsRefusedAndAGoodOneShowsInTheDealsComments() throws Exception {
        Activity orders = orders();
        Start.tap(orders.getWindow().getDecorView(), "评论");
        Activity comment = Start.next(orders);
        EditText words = comment.findViewById(R.id.comment_edit);
        // new char[501] is all '\0', and each one is replaced with 好, giving 501 characters, one
        // over the limit the toast states.
        words.setText(new String(new char[501]).replace('\0', '好'));
        Start.tap(comment.getWindow().getDecorView(), "提交");
        assertEquals("评论内容不能超过500字！", Start.toast());
        // The refused comment leaves the screen open so the text can be shortened and sent again.
        assertFalse(comment.isFinishing());

        words.setText("值得一去");
        Start.tap(comment.getWindow().getDecorView(), "提交");
        Start.idle();
        assertTrue(comment.isFinishing());
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());

        Product deal = new Product();
        // A Product holding only the order's product id is enough to open that deal's comments,
        // where the new comment appears under traveler.
        deal.setProductId(((Order) comment.getIntent().getSerializableExtra("constant_data")).getProductId());
        Activity comments = Start.launch(new Intent(comment, PreferCommentsActivity.class).putExtra("constant_data", deal));
        assertTrue(Start.texts(comments).contains("[traveler] [满意] [值得一去]"));
    }
}
