/*
 * Drives the app from the first tab's deal list into a deal's detail screen and its share dialog,
 * with TabHostShadow in place and a StubServer on port 18080 started once for the class.
 * shareFirstDeal picks a share way by its title in the dialog's grid. The tests then check the SMS
 * intent, the request found in n.sent, and how WXEntryActivity handles a returned result. They
 * also check that SinaWBAuthActivity closes without an auth listener, and that
 * SharePlatformFactory gives no RenRen platform for an application context.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import cn.ralvonex.sso.SinaWBAuthActivity;
import cn.ralvonex.sso.image.ShareConfig;
import cn.ralvonex.sso.share.SharePlatformFactory;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.share.ShareItem;
import cn.ralvonex.travel.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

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

/** Sharing a deal from its details: by SMS, to WeChat, and WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class ShareTest {

    /**
     * The deal's share text is its name followed by its link. It is expected both as the SMS body
     * and as the WeChat description.
     */
    private static final String TEXT = "推荐一个优惠：烤鸭双人套餐 http://sale.ralvonex.cn/item/m/1001";

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the Discover tab's first deal, presses share and picks the way named {@code way}. */
    private static Activity shareFirstDeal(String way) throws Exception {
        Activity tab = Start.tab(0);
        ((PullToRefreshListView) tab.findViewById(R.id.fm_nearbylist_list)).getRefreshableView().performItemClick(null, 1, 0);
        Activity details = Start.next(tab);
        details.findViewById(R.id.btn_share).performClick();
        // The share button opens a dialog, read back as the latest one Robolectric recorded.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        // Every grid item whose title equals way is clicked. If none matches, nothing is clicked
        // and the caller's checks fail.
        for (int i = 0; i < grid.getCount(); i++) {
            if (way.equals(((ShareItem) grid.getItemAtPosition(i)).getTitle())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        return details;
    }

    @Test
    public void smsCarriesTheDealsText() throws Exception {
        // The SMS way must start an ACTION_SENDTO intent on an empty smsto: address, with the text
        // in sms_body.
        Intent sms = shadowOf(shareFirstDeal("短信")).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:"), sms.getData());
        assertEquals(TEXT, sms.getStringExtra("sms_body"));
    }

    @Test
    public void weChatReceivesTheTitleTextAndUrl() throws Exception {
        shareFirstDeal("微信好友");
        j req = n.sent;
        assertEquals("烤鸭双人套餐", req.b.title);
        assertEquals(TEXT, req.b.description);
        assertEquals("http://sale.ralvonex.cn/item/m/1001", ((WXWebpageObject) req.b.mediaObject).webpageUrl);
        assertEquals(0, req.c_3);
    }

    @Test
    public void weChatsAnswerReportsTheResult() throws Exception {
        shareFirstDeal("微信朋友圈");
        // Builds the answer WXEntryActivity receives: errCode 0, and the transaction value taken
        // from n.sent after the share just made.
        Intent answer = new Intent().setClassName("cn.ralvonex.travel", WXEntryActivity.class.getName())
                .putExtra("errCode", 0).putExtra("transaction", n.sent.a);
        // setup runs the activity through create, start and resume, so the toast and the finish
        // happen before the checks.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("分享成功", Start.toast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theWeiboSignInScreenClosesWhenNoListenerWaitsForIt() {
        ShareConfig.getInstance().setAuthListener(null);
        assertTrue(Robolectric.buildActivity(SinaWBAuthActivity.class).setup().get().isFinishing());
    }

    @Test
    public void renRenWithoutAnActivityIsNoPlatform() {
        // The context passed is the application, not an Activity, and the factory returns null for
        // the RenRen type.
        assertNull(SharePlatformFactory.getInstance().getShare(RuntimeEnvironment.getApplication(), SharePlatformFactory.TYPE_RENREN));
    }
}
