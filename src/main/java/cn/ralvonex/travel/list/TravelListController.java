/*
 * Drives a paged pull-to-refresh list. load and loadMore start a ProgressTask with a ResultHolder
 * that names the page, the task calls back into loadData, and loadData forwards to the
 * ListCallback. onProgress and onLoaded then route the result to the callback and to the optional
 * LoadView. Paging state lives in one Result object that is passed to the callback and kept across
 * recreation by saveState and restoreState. bindListView and bindLoadView connect the views before
 * loading.
 */
package cn.ralvonex.travel.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Result;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.NetworkErrorListener;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshBase;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.LoadView;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

import java.util.List;

public class TravelListController implements ProgressListener, NetworkErrorListener {

    static String TAG = TravelListController.class.getSimpleName();
    /**
     * Kept final and shared with the callback; restoreState copies fields into it instead of
     * replacing it, so the object already handed to the callback stays the one in use.
     */
    private final Result pageEntity = new Result();
    private final Context context;
    private final SettingsStore dataSource;
    private final ListCallback callback;
    private LoadView loadView;
    /**
     * Passed to LoadView.showEmpty when the first page comes back empty.
     */
    private int stateCode;

    public TravelListController(Context context, ListCallback callback) {
        this.context = context;
        this.dataSource = new TravelPreferencesImpl(context);
        this.callback = callback;
        initPageEntity();
    }

    @Override
    public Object loadData(LoadDataTask loadDataTask, Object data) {
        // The param is the ResultHolder built in load or loadMore.
        ResultHolder holder = (ResultHolder) data;
        return callback.loadData(loadDataTask, holder);
    }

    @Override
    public void onNetworkError() {
        // A pull with no network forwards to the callback's onTimeout.
        if (callback != null) callback.onTimeout();
    }

    public void saveState(Bundle outState) {
        // Stores the object itself; restoreState reads it back under the same key.
        outState.putSerializable("page_entity", pageEntity);
    }

    public void bindListView(PullToRefreshListView listView) {
        listView.getRefreshableView().setSelector(android.R.color.transparent);
        listView.setOnNetworkErrorListener(this);
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    public void bindLoadView(final LoadView loadView, int stateCode, View.OnClickListener listener) {
        this.loadView = loadView;
        this.stateCode = stateCode;
        // With no listener given, RetryClickListener reloads from page one on click.
        if (listener == null) {
            loadView.setOnClickListener(new RetryClickListener(this, loadView));
        } else {
            loadView.setOnClickListener(listener);
        }
    }

    @Override
    public void onCancelled(Object param) {
    }

    @Override
    public void onLoaded(Object param, Object data) {
        // A cancelled holder only changes the LoadView. A successful non-empty list goes to
        // callback.showList. A successful empty or null list, or error code -2, goes to the empty
        // handling and to callback.showEmptyOrError. Other error codes show no data on page one or
        // may show the nonet toast on later pages, and code 10000 also calls onTimeout.
        ResultHolder holder = (ResultHolder) param;
        if (holder.isCancelled()) {
            if (loadView != null) loadView.showError();
        } else {
            ApiResult apiResult = (ApiResult) data;
            if (apiResult != null) {
                if (apiResult.isSuccess()) {
                    List collection = (List) apiResult.getData();
                    if (collection == null || collection.size() < 1) {
                        showEmptyOrError(holder, pageEntity, apiResult);
                        if (callback != null) {
                            callback.showEmptyOrError(holder, pageEntity, apiResult);
                        }
                        callback.onDataChanged();
                        return;
                    }
                    callback.showList(holder, collection, pageEntity);
                    if (loadView != null) loadView.showError();
                } else {
                    if (apiResult.getErrorCode() == -2) {
                        showEmptyOrError(holder, pageEntity, apiResult);
                        if (callback != null) {
                            callback.showEmptyOrError(holder, pageEntity, apiResult);
                        }
                    } else {
                        if (holder.getPage() == 1) {
                            if (loadView != null) loadView.showNoData();
                        } else {
                            if (callback.hasNetwork()) {
                                UiUtils.showToastResource(context, R.string.nonet);
                            }
                        }
                        if ((apiResult.getErrorCode() == 10000) && (callback != null)) {
                            callback.onTimeout();
                        }
                    }
                    callback.onDataChanged();
                }
            } else {
                if (context != null) {
                    // Reached with a null result; context must be an Activity or the cast fails.
                    ErrorTips.showResult((Activity) context, apiResult);
                }
            }
            callback.onDataChanged();
        }
    }

    @Override
    public void onProgress(Object param, Object... progress) {
        // Lets the task show a list before loading finishes. A first value that is not a List is
        // ignored, and progress must hold at least one value.
        if ((progress[0] instanceof List)) {
            List collection = (List) progress[0];
            callback.showList((ResultHolder) param, collection, pageEntity);
            if (loadView != null) loadView.showError();
        }
    }

    public void refresh(boolean showLoading) {
        load(true, showLoading);
    }

    /**
     * cleanOldData true resets the page index, tag, last-page flag and total before the request;
     * either way page 1 is requested. This task gets no SettingsStore, so its prepare step does
     * not call updateUserInfo.
     */
    public void load(boolean cleanOldData, boolean showLoading) {
        if (cleanOldData) initPageEntity();
        if ((showLoading) && (loadView != null)) {
            loadView.showLoading();
        }
        ResultHolder entity = new ResultHolder(0, null, cleanOldData);
        entity.setPage(1);
        new ProgressTask(context, this, entity).execute();
    }

    private void showEmptyOrError(ResultHolder dataEntity, Result pageEntity, ApiResult cacheData) {
        // An empty page 1 shows the LoadView's empty state with stateCode; later pages only toast
        // page_noData, and only when hasNetwork returns true.
        if (dataEntity.getPage() == 1) {
            if (loadView != null) loadView.showEmpty(stateCode);
        } else {
            if (callback.hasNetwork()) {
                UiUtils.showToastResource(context, R.string.page_noData);
            }
        }
    }

    void loadMore(PullToRefreshBase refreshView) {
        // On the last page the refresh is ended at once with a toast. Otherwise the next page is
        // requested with the saved tag; for example, pageIndex 3 requests page 4.
        if (this.pageEntity.isLastPage()) {
            refreshView.onRefreshComplete();
            UiUtils.showToastResource(context, R.string.page_noData);
        } else {
            int page = pageEntity.getPageIndex() + 1;
            ResultHolder entity = new ResultHolder(0, pageEntity.getPageTag());
            entity.setPage(page);
            // Unlike load, this passes dataSource, so ProgressTask.prepare calls updateUserInfo.
            new ProgressTask(context, dataSource, this, entity).execute();
        }
    }

    /**
     * Page size and extra are left as they are; only the index, tag, last-page flag and total
     * count are reset.
     */
    private void initPageEntity() {
        this.pageEntity.setPageIndex(1);
        this.pageEntity.setPageTag((Object) null);
        this.pageEntity.setLastPage(false);
        this.pageEntity.setTotalCount(0);
    }

    public void restoreState(Bundle savedInstanceState) {
        // A bundle without the key leaves the current paging state untouched.
        Result saved = (Result) savedInstanceState.get("page_entity");
        if (saved != null) {
            pageEntity.setLastPage(saved.isLastPage());
            pageEntity.setPageTag(saved.getPageTag());
            pageEntity.setPageIndex(saved.getPageIndex());
            pageEntity.setTotalCount(saved.getTotalCount());
            pageEntity.setPageSize(saved.getPageSize());
            pageEntity.setExtra(saved.getExtra());
        }
    }
}
