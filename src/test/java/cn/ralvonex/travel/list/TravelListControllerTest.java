/*
 * Runs a TravelListController against a real PullToRefreshListView, using a fake ListCallback. The
 * callback records each requested page in requested and each shown item in shown. Pages 1 and 2
 * each return one item, and later pages return an empty list. The test loads the first page, pulls
 * up twice for more, confirms that the empty page stops any further requests, and then checks the
 * state the controller saves.
 */
package cn.ralvonex.travel.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Result;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TravelListControllerTest {

    /**
     * Items passed to showList, in the order they arrive.
     */
    private final List<String> shown = new ArrayList<String>();
    /**
     * Page numbers the controller asked loadData for, in call order.
     */
    private final List<Integer> requested = new ArrayList<Integer>();
    /**
     * Counts onDataChanged calls; the test only checks that it ends above zero.
     */
    private int changed;

    /**
     * Waits a fixed 1.5 s, idling the main looper every 20 ms so results posted back to the main
     * thread get handled. It does not check whether the task has finished, so a slower load would
     * make the assertions fail.
     */
    private void waitTasks() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsFirstPageThenNextPageOnPullUp() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullToRefreshListView list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        final TravelListController controller = new TravelListController(activity, new ListCallback() {
            @Override
            public ApiResult loadData(LoadDataTask task, ResultHolder holder) {
                requested.add(holder.getPage());
                ApiResult r = new ApiResult(true, 0);
                // Page 3 and later get an empty list, which is what drives the controller to
                // showEmptyOrError.
                r.setData(holder.getPage() > 2 ? Collections.emptyList() : Arrays.asList("p" + holder.getPage()));
                return r;
            }

            @Override
            public boolean hasNetwork() {
                return true;
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void showList(ResultHolder holder, List collection, Result pageEntity) {
                shown.addAll(collection);
                pageEntity.setPage(holder.getPage());
            }

            @Override
            public void showEmptyOrError(ResultHolder data, Result pageEntity, ApiResult cacheData) {
                pageEntity.setLastPage(true);
            }

            @Override
            public void onDataChanged() {
                changed++;
                list.onRefreshComplete();
            }
        });
        controller.bindListView(list);
        controller.load(true, false);
        waitTasks();
        assertEquals(Arrays.asList(1), requested);
        assertEquals(Arrays.asList("p1"), shown);

        controller.loadMore(list);
        waitTasks();
        assertEquals(Arrays.asList(1, 2), requested);
        assertEquals(Arrays.asList("p1", "p2"), shown);

        controller.loadMore(list);
        waitTasks();
        assertEquals(Arrays.asList(1, 2, 3), requested);
        // Once showEmptyOrError has marked the last page, this fourth loadMore must not request
        // page 4.
        controller.loadMore(list);
        waitTasks();
        assertEquals(Arrays.asList(1, 2, 3), requested);
        assertFalse(list.isRefreshing());

        Bundle state = new Bundle();
        controller.saveState(state);
        // Reads the page Result back from the "page_entity" key that saveState writes.
        Result saved = (Result) state.getSerializable("page_entity");
        assertEquals(2, saved.getPageIndex());
        assertTrue(saved.isLastPage());
        assertTrue(changed > 0);
    }
}
