/*
 * Drives paged loading of a user's orders for UserOrderFragment. load and loadNextPage start a
 * ProgressTask carrying a ResultHolder, and loadData fetches the page, serving a cached first page
 * and going on to the API when that cache is stale. onProgress and onLoaded merge the orders into
 * the fragment's orderData and adapter. The query field holds the paging state shared across these
 * calls. A holder's finished flag marks cache-served data, and only a first page fetched from the
 * API is written back under the fragment's cacheKey.
 */
package cn.ralvonex.travel.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.model.Result;
import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.api.OrderApi;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshBase;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.TimeUtils;
import cn.ralvonex.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

class OrderListController implements ProgressListener {
    final UserOrderFragment fragment;

    /**
     * Paging state kept between loads; resetQuery rewinds it, handleListResult records the page
     * reached and loadNextPage reads it.
     */
    private final Result query;

    public OrderListController(UserOrderFragment fragment) {
        this.fragment = fragment;
        this.query = new Result();
        resetQuery();
    }

    /**
     * Back to page 1 with no data, lastPage false and count 0; runs at construction and on every
     * load(true, ...), so a pull-down restarts paging.
     */
    private void resetQuery() {
        query.setPageIndex(1);
        query.setData(null);
        query.setLastPage(false);
        query.setTotalCount(0);
    }

    @Override
    public void onCancelled(Object arg) {

    }

    /**
     * Handles a success with no orders, or error code -2. On page 1 it clears orderData, refreshes
     * the adapter and, for API data, caches the now-empty list so the old cache does not come
     * back; on later pages it only shows the no-more-data toast.
     */
    @SuppressWarnings("unchecked")
    private void handleEmptyResult(ResultHolder holder, Result query, ApiResult info) {
        if (holder.getPage() == 1) {
            if (fragment.loadView != null) {
                fragment.loadView.showError();
            }
        } else {
            UiUtils.showToastResource(fragment.getActivity(), R.string.no_more_data);
        }

        ArrayList<Order> pois = new ArrayList<Order>();
        if (holder.getPage() == 1) {
            fragment.orderData.clear();
            fragment.orderData.addAll(pois);
            fragment.adapter.notifyDataSetChanged();
            if (!holder.isFinished() && holder.getPage() == 1 && fragment.isAdded()) {
                ObjectCache.save(fragment.getActivity(), fragment.cacheKey, (ArrayList<Order>) fragment.orderData);
            }
        }
    }

    /**
     * Merges one page into orderData: cache-served page 1 is appended as-is, while API pages are
     * marked, filtered and reordered before they replace or extend the list.
     */
    @SuppressWarnings("unchecked")
    private void handleListResult(ResultHolder holder, List<Order> list, Result query) {
        fragment.loadView.setStatus(150);
        // Cached data skips comment marking, expiry removal and reordering, and orderData is not
        // cleared first; fragment.loader.load(true, false) is then called.
        if (holder.isFinished() && holder.getPage() == 1) {
            fragment.orderData.addAll(list);
            fragment.adapter.notifyDataSetChanged();
            fragment.loader.load(true, false);
        } else {
            // 标记已评论过的订单
            if (fragment.orderType != OrderStatus.ORDERNOTPAID) {
                if (fragment.orders != null) {
                    // Sets certificateCount to 1 on each order whose id is in fragment.orders;
                    // with orders [7, 9], an order with id 9 matches on the second comparison and
                    // the break stops the inner loop.
                    for (int x = 0; x < list.size(); x++) {
                        for (int i = 0; i < fragment.orders.size(); i++) {
                            Order order = list.get(x);
                            if (order.getOrderId() == (Integer) fragment.orders.get(i)) {
                                order.setCertificateCount(1);
                                break;
                            }
                        }
                    }
                }
            }

            if (fragment.orderType == OrderStatus.ORDERNOTPAID) {
                fragment.removeExpired(list);
            }
            // A refresh replaces the whole list and leaves query alone, because load(true, ...)
            // already reset it to page 1.
            if (holder.isRefreshable()) {
                fragment.orderData.clear();

                if (fragment.orderType == OrderStatus.ORDERALL) {
                    // Reordering applies to this page's list only, before it is added.
                    fragment.moveUnpaidToEnd(list);
                }

                fragment.orderData.addAll(list);
                fragment.adapter.notifyDataSetChanged();
            } else {
                if (holder.getPage() == 1) {
                    fragment.orderData.clear();
                }
                if (fragment.orderType == OrderStatus.ORDERALL) {
                    fragment.moveUnpaidToEnd(list);
                }
                fragment.orderData.addAll(list);
                fragment.adapter.notifyDataSetChanged();
                // After page 2 arrives pageIndex becomes 2, so the next pull-up asks for page 3.
                query.setPageIndex(holder.getPage());
            }
        }

        // Writes only API-fetched first pages, and only while the fragment is attached, since
        // getActivity supplies the context.
        if (!holder.isFinished() && holder.getPage() == 1 && fragment.isAdded()) {
            ObjectCache.save(fragment.getActivity(), fragment.cacheKey, (ArrayList<Order>) fragment.orderData);
        }
    }

    /**
     * Requests pageIndex + 1 using the fragment's cache; when query says the last page was reached
     * it ends the pull-up indicator itself, since no task will run.
     */
    void loadNextPage(final PullToRefreshBase mPullRefreshListView) {
        if (query.isLastPage()) {
            mPullRefreshListView.onRefreshComplete();
            UiUtils.showToastResource(fragment.getActivity(), R.string.no_more_data);
            return;
        }
        final int nextPage = query.getPageIndex() + 1;
        ResultHolder holder = new ResultHolder(0, query.getData());
        holder.setPage(nextPage);
        new ProgressTask(fragment.getActivity(), fragment.cache, this, holder).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object loadData(LoadDataTask task, Object arg) {
        ApiResult apiResult = null;
        ResultHolder condition = (ResultHolder) arg;
        // 判定Fragment没有被detach
        if (!fragment.isAdded()) {
            return apiResult;
        }
        FragmentActivity activity = fragment.getActivity();
        // Only a non-refresh first page looks in the cache; refreshes and later pages always go to
        // the API.
        boolean loadCache = !condition.isRefreshable() && condition.getPage() == 1;
        if (loadCache) {
            final CacheEntry cacheEntry = ObjectCache.load(activity, fragment.cacheKey);
            if (cacheEntry != null && cacheEntry.getValue() != null) {
                List<Order> cacheList = (ArrayList<Order>) (cacheEntry.getValue());
                apiResult = new ApiResult(true, 0);
                apiResult.setData(cacheList);
                // The cached list is shown at once through publishUpdate, and finished tells
                // handleListResult to append it unprocessed.
                condition.setFinished(true);
                task.publishUpdate(cacheList);

                // A cache entry that is not yet expired ends the load here; a stale one stays on
                // screen while fresh data is fetched.
                if (!TimeUtils.isExpired(cacheEntry.getDate(), 1)) {
                    return apiResult;
                }
            }
        }

        // Cleared so the API result is processed as fresh data and can be cached.
        condition.setFinished(false);

        // The all-orders view asks for 50 rows per page and the others for 20; every view not
        // matched here takes the last branch.
        if (fragment.orderType == OrderStatus.ORDERALL) {
            apiResult = OrderApi.getOrderList(activity, -1, condition.getPage(), 50,
                    fragment.user);
        } else if (fragment.orderType == OrderStatus.ORDERNOTCONSUMED) {
            apiResult = OrderApi.getUnconsumedOrders(activity, condition.getPage(), 20,
                    fragment.user);
        } else {
            apiResult = OrderApi.getOrderList(activity, 2, condition.getPage(), 20,
                    fragment.user);
        }
        return apiResult;
    }

    /**
     * Pull-down goes to reload, pull-up to loadNextPage, and network errors show the fragment's
     * tip.
     */
    public void setRefreshListener(PullToRefreshListView mPullRefreshListView) {
        mPullRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        mPullRefreshListView.setOnRefreshListener(new OrderRefreshListener(this));
        mPullRefreshListView.setOnNetworkErrorListener(new OrderNetworkErrorListener(this));
    }

    @Override
    public void onLoaded(Object taskParam, Object result) {
        ResultHolder holder = (ResultHolder) taskParam;
        if (holder.isFinished()) {
            if (fragment.loadView != null) {
                fragment.loadView.showError();
            }
        } else {
            ApiResult apiResult = (ApiResult) result;
            if (apiResult != null) {
                if (apiResult.isSuccess()) {
                    @SuppressWarnings("unchecked")
                    List<Order> bussList = (List<Order>) apiResult.getData();

                    if (bussList == null || bussList.size() < 1) {
                        handleEmptyResult(holder, query, apiResult);
                        fragment.listView.onRefreshComplete();
                        return;
                    }
                    handleListResult(holder, bussList, query);
                    if (fragment.loadView != null) {
                        fragment.loadView.showError();
                    }
                } else {
                    if (apiResult.getErrorCode() == -2) {
                        handleEmptyResult(holder, query, apiResult);
                    } else {
                        if (fragment.loadView != null) {
                            fragment.loadView.setVisibility(View.GONE);
                        }
                        UiUtils.showToastResource(fragment.getActivity(), R.string.load_error);
                    }
                }
            } else {
                if (fragment.getActivity() != null) {
                    ErrorTips.showResult(fragment.getActivity(), apiResult);
                }
            }
            fragment.listView.onRefreshComplete();
        }
    }

    @Override
    public void onProgress(Object arg, Object... progress) {
        // Only a List payload, the cached page published from loadData, is merged; anything else
        // is ignored.
        if (progress[0] instanceof List) {
            List<Order> list = (List<Order>) progress[0];
            ResultHolder holder = (ResultHolder) arg;
            handleListResult(holder, list, query);
            if (fragment.loadView != null) {
                fragment.loadView.showError();
            }
        }
    }

    /**
     * reload(true) is the pull-down path: paging resets and page 1 loads without the loading view.
     */
    public void reload(boolean cache) {
        load(cache, false);
    }

    public void load(boolean cache, boolean showLoadingView) {
        if (cache) {
            resetQuery();
        }
        if (showLoadingView && fragment.loadView != null) {
            fragment.loadView.showLoading();
        }
        // The cache flag also goes to the ResultHolder constructor, and this task gets no fragment
        // cache, unlike the one in loadNextPage.
        ResultHolder holder = new ResultHolder(0, null, cache);
        holder.setPage(1);
        new ProgressTask(fragment.getActivity(), this, holder).execute();
    }
}
