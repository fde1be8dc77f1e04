/*
 * Calls the app's API classes, services and tasks directly against a StubServer on port 18080,
 * mostly with the application context and no screen. Tasks are run synchronously by blocking on
 * execute().get(), then the main looper is idled so work they post there has run before the
 * asserts. Logging in with TravelPreferencesImpl as the SettingsStore gives a cookie-bearing
 * UserAccount from UserCache. The order and comment calls need that account; without one,
 * getOrderList is refused.
 */
package cn.ralvonex.travel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.ralvonex.api.LoginApi;
import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.facade.task.LoginCallback;
import cn.ralvonex.facade.task.LoginTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.ImageInfo;
import cn.ralvonex.model.KeyedValue;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.InitService;
import cn.ralvonex.travel.data.CityDao;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.PaymentBo;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ProductComment;
import cn.ralvonex.travel.model.TravelListBo;
import cn.ralvonex.travel.model.TravelPoi;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.util.SecureSerializer;
import cn.ralvonex.util.TimeUtils;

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

import static org.robolectric.Shadows.shadowOf;

/** The app's API layer against the stand-in server on the port its settings name. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    /**
     * Shared by every test. Server-side state, such as the failed-login count for xiaoyu, lives
     * for the whole class.
     */
    private static StubServer server;
    /**
     * The application context, used by API calls made outside any activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Blocks on get() until LoginTask's worker finishes, then idles the main looper. That lets its
     * toast and the stored account land before the caller asserts. Returns the task's ApiResult
     * whether or not login succeeded.
     */
    private ApiResult login(Activity activity, SettingsStore store, String name, String password, String vcode, String vkey)
            throws Exception {
        LoginTask task = new LoginTask(activity, store, name, password, vcode, vkey, null);
        ApiResult result = task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void initServiceSavesTheCityListForTheCityGroups() {
        // handleIntent runs the service's work on the test thread, so the city list is saved by
        // the time it returns.
        Intent intent = new Intent(context, InitService.class).putExtra("constant_type", 1478);
        Robolectric.buildIntentService(InitService.class, intent).handleIntent();
        TravelListBo groups = CityDao.getCityGroups(context);
        // Five hot cities, and every listed CityInfo must carry a non-empty pinyin, which the
        // grouping is read from.
        assertEquals(5, groups.getHotItems().size());
        assertFalse(groups.getItems().isEmpty());
        for (Object item : groups.getItems()) {
            assertFalse(((CityInfo) item).getPinyin().isEmpty());
        }
    }

    @Test
    public void loginStoresTheAccountWithItsPasswordEncrypted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsStore store = new TravelPreferencesImpl(activity);
        ApiResult result = login(activity, store, "traveler", "travel123", null, null);
        assertTrue(result.isSuccess());
        UserAccount user = UserCache.getCurrentUser(store);
        assertEquals("traveler", user.getUserName());
        assertTrue(user.getCookie().contains("uid=1001"));
        // The stored password is not the plain text but decrypts back to it with SecureSerializer.
        // The token saved at login equals today's TimeUtils.getToken().
        assertFalse("travel123".equals(store.getUserAccount().getPassword()));
        assertEquals("travel123", SecureSerializer.decryptStringSafe(store.getUserAccount().getPassword()));
        assertEquals(TimeUtils.getToken(), store.getToken());
        assertTrue(UserCache.isLoggedIn(store));
    }

    @Test
    public void wrongPasswordsShowTheServersMessageThenNeedTheCaptcha() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsStore store = new TravelPreferencesImpl(activity);
        // The order of attempts matters here. The first wrong try shows the server's message as a
        // toast. The third returns error code -201. After that even the right password fails until
        // a captcha is answered.
        ApiResult wrong = login(activity, store, "xiaoyu", "nope", null, null);
        assertFalse(wrong.isSuccess());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(cn.ralvonex.R.id.message);
        assertEquals("用户名或密码错误", toast.getText().toString());
        login(activity, store, "xiaoyu", "nope", null, null);
        ApiResult third = login(activity, store, "xiaoyu", "nope", null, null);
        assertEquals(-201, third.getErrorCode());
        assertFalse(login(activity, store, "xiaoyu", "rain2024", null, null).isSuccess());

        ImageInfo captcha = (ImageInfo) LoginApi.fetchImageCode(activity).getData();
        // server.captchaCode gives back the code the server issued for this key, so the test can
        // answer the captcha. The login carrying code and key then succeeds.
        String code = server.captchaCode(captcha.getKey());
        assertTrue(login(activity, store, "xiaoyu", "rain2024", code, captcha.getKey()).isSuccess());
        assertEquals("xiaoyu", UserCache.getCurrentUser(store).getUserName());
    }

    @Test
    public void aProgressTaskWithTheStoreLogsInAgainWhenTheDaysTokenIsStale() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsStore store = new TravelPreferencesImpl(activity);
        login(activity, store, "traveler", "travel123", null, null);
        String cookie = UserCache.getCurrentUser(store).getCookie();
        // A token from a past day no longer equals TimeUtils.getToken(), so ProgressTask logs in
        // again before loading. Afterwards the token is today's and the cookie is a new one.
        store.setToken("19990101");

        // Only loadData matters: its return value is what execute().get() hands back.
        DataListener listener = new DataListener() {
            public Object loadData(LoadDataTask task, Object param) {
                return "loaded";
            }

            public void onCancelled(Object param) {
            }

            public void onLoaded(Object param, Object data) {
            }
        };
        assertEquals("loaded", new ProgressTask(activity, store, listener).execute().get());
        assertEquals(TimeUtils.getToken(), store.getToken());
        assertFalse(cookie.equals(UserCache.getCurrentUser(store).getCookie()));
    }

    @Test
    public void productListsPageFilterAndSearch() {
        // Unfiltered pages of 20: full first page, partial second, empty third. So the server
        // holds between 21 and 39 products.
        List page1 = (List) MerchantApi.getFilteredProducts(context, null, null, 0, 0, 1, 20).getData();
        List page2 = (List) MerchantApi.getFilteredProducts(context, null, null, 0, 0, 2, 20).getData();
        List page3 = (List) MerchantApi.getFilteredProducts(context, null, null, 0, 0, 3, 20).getData();
        assertEquals(20, page1.size());
        assertTrue(page2.size() > 0 && page2.size() < 20);
        assertTrue(page3.isEmpty());

        // The third argument filters by city, and every product returned must be in 杭州. Searching
        // the first one's name must return it first.
        List inCity = (List) MerchantApi.getFilteredProducts(context, null, "杭州", 0, 0, 1, 20).getData();
        assertFalse(inCity.isEmpty());
        for (Object p : inCity) {
            assertEquals("杭州", ((Product) p).getCity());
        }
        String name = ((Product) inCity.get(0)).getProductName();
        List found = (List) MerchantApi.searchProducts(context, name, 1, 20).getData();
        assertEquals(name, ((Product) found.get(0)).getProductName());
    }

    @Test
    public void nearbyPlacesComeNearestFirst() {
        // Longitude is passed before latitude. The returned distances must never decrease. last
        // starts at -1 so even a distance of 0 passes the first check.
        List pois = (List) PoiApi.getPoiByLatLng(context, 120.1551, 30.2741, 1, 20).getData();
        assertEquals(20, pois.size());
        long last = -1;
        for (Object p : pois) {
            long distance = ((TravelPoi) p).getDistance();
            assertTrue(distance >= last);
            last = distance;
        }
    }

    @Test
    public void ordersAndCommentsNeedTheLoginCookie() throws Exception {
        // With a null user no cookie is sent, and the server answers 请先登录.
        ApiResult anonymous = OrderApi.getOrderList(context, 2, 1, 20, null);
        assertFalse(anonymous.isSuccess());
        assertEquals("请先登录", anonymous.getMessage());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsStore store = new TravelPreferencesImpl(activity);
        login(activity, store, "traveler", "travel123", null, null);
        UserAccount user = UserCache.getCurrentUser(store);

        ApiResult added = OrderApi.addOrder(context, 1001, 2, 30.0, 60.0, "张三", "13800000000", user);
        // The new order's id comes back as the KeyedValue's string value. parseInt throws if that
        // value is not a decimal number.
        int orderId = Integer.parseInt(((KeyedValue) added.getData()).getValue());
        boolean listed = false;
        // The whole first page of 20 is scanned, and the new order must be on it.
        for (Object o : (List) OrderApi.getOrderList(context, 2, 1, 20, user).getData()) {
            listed |= ((Order) o).getOrderId() == orderId;
        }
        assertTrue(listed);
        PaymentBo payment = (PaymentBo) OrderApi.payOrder(context, orderId, user).getData();
        assertNotNull(payment.getInfo());

        assertTrue(MerchantCommentApi.addComment(context, 1001, "很好玩", 5, user.getUserId(), user).isSuccess());
        List comments = (List) MerchantCommentApi.getComments(context, 1001, 1, 20, user).getData();
        // The first comment returned must be the one just added.
        assertEquals("很好玩", ((ProductComment) comments.get(0)).getContent());
    }
}
