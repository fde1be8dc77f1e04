/*
 * Base class for paged list screens built on a PullToRefreshListView. refresh resets the paging
 * state and requests page 1. loadMore requests the next page unless the state says there is no
 * more data. Both start a ProgressTask with this activity as its DataListener; loadData casts the
 * params to a ResultHolder and hands it to the overridable loadData(ResultHolder). onLoaded passes
 * successful items to onPageLoaded and always ends the refresh animation. Subclasses supply both
 * hooks and must assign refreshList before setupRefresh runs or any load finishes.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.widget.ListView;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Result;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

import java.util.List;

/**
 * 分页的activity基类.
 */
public class ActivityTurnPageBase extends ActivityExBase implements DataListener {

    /**
     * Paging state shared by loadMore and onLoaded: page index, extra value, no-more-data flag and
     * total. resetPaging puts it back to page 1 with no extra, and onLoaded raises its
     * no-more-data flag.
     */
    protected final Result pagingState = new Result();

    protected PullToRefreshListView refreshList;

    @Override
    public Object loadData(final LoadDataTask task, final Object params) {
        ApiResult result;
        ResultHolder holder = (ResultHolder) params;
        result = loadData(holder);
        return result;
    }

    /**
     * The default returns null, which onLoaded treats as a failure and passes to ErrorTips;
     * subclasses override it to fetch the page the holder describes.
     */
    protected ApiResult loadData(final ResultHolder holder) {
        return null;
    }

    protected void resetPaging() {
        pagingState.setPageIndex(1);
        pagingState.setExtra(null);
        pagingState.setNoMoreData(false);
        pagingState.setTotal(0);
    }

    protected void onPageLoaded(final ResultHolder holder, final List<?> items) {

    }

    @Override
    public void onCancelled(final Object params) {
        refreshList.onRefreshComplete();
    }

    @Override
    public void onLoaded(final Object params, final Object loadResult) {
        ResultHolder holder = (ResultHolder) params;
        ApiResult result = (ApiResult) loadResult;
        List<?> items = null;
        if (result != null && result.isSuccess()) {
            items = (List<?>) result.getData();
            onPageLoaded(holder, items);
            // fewer than a full page (20) means there is nothing more to load
            if (items == null || items.size() < 20) {
                pagingState.setNoMoreData(true);
            }
        } else {
            if (this != null) {
                ErrorTips.showResult(this, result);
            }
        }
        refreshList.onRefreshComplete();
    }

    protected void requestPage(final boolean reset) {
        // The reset flag travels in the holder, and the page requested here is 1 whatever
        // pagingState holds.
        ResultHolder holder = new ResultHolder(0, null, reset);
        holder.setPage(1);
        ProgressTask task = new ProgressTask(this, this, holder);
        task.execute();
    }

    protected void setupRefresh() {
        ListView sortView = refreshList.getRefreshableView();
        sortView.setSelector(android.R.color.transparent);
        // Pull gestures go to PageRefreshListener, which is given this activity to call back into.
        refreshList.setOnRefreshListener(new PageRefreshListener(this));
    }

    protected void refresh() {
        resetPaging();
        requestPage(true);
    }

    protected void loadMore() {
        // Once a load has returned fewer than 20 items, the pull is ended at once and a toast is
        // shown instead of a request.
        if (pagingState.isNoMoreData()) {
            refreshList.onRefreshComplete();
            UiUtils.showToastResource(this, R.string.no_more_data);
        } else {
            // The next page is pageIndex + 1; for example, an index of 3 requests page 4, and the
            // saved extra value is sent along with it.
            int page = pagingState.getPageIndex() + 1;
            ResultHolder holder = new ResultHolder(0, pagingState.getExtra());
            holder.setPage(page);
            ProgressTask task = new ProgressTask(this, this, holder);
            task.execute();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging starts from page 1 before any subclass load is made.
        resetPaging();
    }

}
