/*
 * Tests PullToRefreshListView touch handling with real MotionEvents under Robolectric. setUp fills
 * the list with three rows and installs a listener for both directions that appends "down;" or
 * "up;" to calls. Each test then checks that text after synthetic drags or direct calls. The tests
 * cover the pull-length threshold, the header text, the effect of each PullMode, repeated
 * setRefreshing, and the missing-network path.
 */
package cn.ralvonex.travel.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private Activity activity;
    private PullToRefreshListView list;
    /**
     * Shared log of listener calls; tests compare the whole string, so the order of calls matters.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        list.setOnRefreshListener(new OnRefreshBothListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                calls.append("down;");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                calls.append("up;");
            }
        });
        // Idles the main looper so layout has run before any touch event is dispatched.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN at the first y, a MOVE 10 ms apart for each following y, and UP at the last y,
     * all at x 100. The pull distance is the last y minus the first. For example, drag(100, 150,
     * 500) pulls down by 400 px.
     */
    private void drag(float... ys) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    private String headerText() {
        // Assumes child 0 is the header and reads its ptr_text label.
        return ((TextView) list.getChildAt(0).findViewById(cn.ralvonex.travel.R.id.ptr_text)).getText().toString();
    }

    @Test
    public void aLongPullRefreshesInTheDirectionsTheModeAllows() {
        assertEquals("下拉刷新", headerText());
        // A 60 px pull (100 to 160) stays under the threshold, so no listener is called.
        drag(100, 150, 160);
        assertEquals("", calls.toString());
        // A 400 px downward pull passes the threshold and starts a pull-down refresh.
        drag(100, 150, 500);
        assertEquals("down;", calls.toString());
        assertTrue(list.isRefreshing());
        assertEquals("正在加载…", headerText());
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        assertEquals("下拉刷新", headerText());
        // An upward drag of 400 px triggers pull-up, because three short rows leave the list at
        // both ends at once.
        drag(500, 450, 100);
        assertEquals("down;up;", calls.toString());
        list.onRefreshComplete();

        // PULL_FROM_START ignores the upward drag and DISABLED ignores the downward one, so calls
        // is unchanged.
        list.setMode(PullMode.PULL_FROM_START);
        drag(500, 450, 100);
        list.setMode(PullMode.DISABLED);
        drag(100, 150, 500);
        assertEquals("down;up;", calls.toString());
    }

    @Test
    public void setRefreshingCallsTheListenerOnceAsIfPulled() {
        list.setRefreshing();
        // A second call while already refreshing must not call the listener again.
        list.setRefreshing();
        assertEquals("down;", calls.toString());
        assertTrue(list.isRefreshing());
    }

    @Test
    public void withoutANetworkAPullCallsTheNetworkErrorListenerInstead() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes a pull go to the network-error listener.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        list.setOnNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError() {
                calls.append("neterr;");
            }
        });
        // The full-length pull calls onNetworkError instead of onPullDownToRefresh and leaves the
        // list not refreshing.
        drag(100, 150, 500);
        assertEquals("neterr;", calls.toString());
        assertFalse(list.isRefreshing());
    }
}
