/*
 * Hooks a screen implements so TravelListController can fetch a page from inside the load task.
 * The controller then calls them to show a list or an empty or error state, or to react to
 * timeouts and data changes.
 */
package cn.ralvonex.travel.list;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Result;
import cn.ralvonex.travel.model.ResultHolder;

import java.util.List;

public abstract interface ListCallback {
    public abstract ApiResult loadData(LoadDataTask loadDataTask, ResultHolder dataEntity);

    public abstract boolean hasNetwork();

    public abstract void onTimeout();

    public abstract void showList(ResultHolder dataEntity, List collection, Result pageEntity);

    public abstract void showEmptyOrError(ResultHolder data, Result pageEntity, ApiResult cacheData);

    public abstract void onDataChanged();
}
