/*
 * Runs the forum tab: a pull-to-refresh list of hot articles with a header grid of categories
 * above it. onCreate builds the views, then loadCategories seeds fixed categories and asks
 * LocationHelper for the current location. onLocationReceived starts a ProgressTask whose
 * province-based loadData fetches a local forum item, and onLoaded puts it first in the grid. The
 * article list runs through the ResultHolder overload of loadData, which fetches pages of 20 or
 * falls back to a cached first page, and showList, which fills the shared notes list and saves the
 * first page under the key "findnotelist".
 */
package cn.ralvonex.travel.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.model.Category;
import cn.ralvonex.model.Location2;
import cn.ralvonex.model.Result;
import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.ForumNoteAdapter;
import cn.ralvonex.travel.adapter.ImageTextAdapter;
import cn.ralvonex.travel.api.TravelBbsApi;
import cn.ralvonex.travel.callback.LocationCallback;
import cn.ralvonex.travel.callback.LocationHelper;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.list.ListCallback;
import cn.ralvonex.travel.list.TravelListController;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumTabActivity extends TabFragmentActivityBase implements
        DataListener, LocationCallback, ListCallback {
    private static final String TAG = ForumTabActivity.class.getSimpleName();

    /**
     * Paging controller for the article list, created once in initViews and bound to the list view
     * there.
     */
    private TravelListController loader;
    private ForumNoteAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Backing list of the article adapter; showList replaces or extends it and then notifies the
     * adapter.
     */
    private final List notes = new ArrayList();
    /**
     * Backing list of the category grid; loadCategories appends the fixed entries and onLoaded
     * inserts the location entry at index 0.
     */
    private final List categories = new ArrayList();
    private ImageTextAdapter gridAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_forum_tab);
        initViews();
        loadCategories();
    }

    private void initViews() {
        findViewById(R.id.forum_search).setOnClickListener(
                new ForumSearchClickListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only the first call creates the controller and adapter and starts the first load; a
        // later call just rebinds the existing ones to the freshly found list view.
        if (loader == null) {
            loader = new TravelListController(this, this);
            adapter = new ForumNoteAdapter(this, notes, true);
            loader.load(false, true);
        }
        loader.bindListView(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ForumItemClickListener(this));
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.forum_header, null);

        headerView.findViewById(R.id.forum_cateogry_more).setOnClickListener(
                new ForumModuleClickListener(this));

        // The grid lives inside the header view, so its clicks are handled apart from the article
        // list's clicks.
        GridView gridView = (GridView) headerView.findViewById(R.id.forum_cateogry_gridview);
        gridAdapter = new ImageTextAdapter(this, categories);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new ForumWebItemClickListener(this));

        // 增加headerView
        ListView mlistView = listView.getRefreshableView();
        // The header is added after setAdapter; the list still counts it in positions, so item
        // clicks see positions shifted by one. Not selectable: a tap on it is no post.
        mlistView.addHeaderView(headerView, null, false);
    }

    private void loadCategories() {
        // Seeding only an empty list keeps a second call from adding duplicate entries or asking
        // for the location again.
        if (categories.size() <= 0) {
            Category cat1 = new Category(null,"正在定位");
            // The count field of each category carries a drawable resource id, which the grid
            // adapter receives with the category.
            cat1.setCount(R.drawable.travel_category_location);

            Category cat2 = new Category("travel", "旅游休闲");
            cat2.setCount(R.drawable.travel_category_travel);

            Category cat3 = new Category("685", "结伴同游");
            cat3.setCount(R.drawable.travel_category_friend);

            Category cat4 = new Category("12", "异国风情");
            cat4.setCount(R.drawable.travel_category_abroad);

            categories.add(cat2);
            categories.add(cat3);
            categories.add(cat4);
            // The result comes back through onLocationReceived, which then starts the province
            // request.
            LocationHelper.getInstance().requestLocation(this,this);
        }
    }

    @Override
    public ApiResult loadData(final LoadDataTask task,
                              final ResultHolder holder) {
        ApiResult result = null;
        // Cleared first so that only the cache path below can mark this result as already saved.
        holder.setFinished(false);
        // Asks for the holder's page with 20 items per page.
        result = TravelBbsApi.getTravelHotArticles(this, holder.getPage(), 20);
        // The cache is used only when the request gave nothing or failed, the load is not a pull
        // refresh and the page is 1; a failed pull refresh returns the failure as is.
        if ((result == null || !result.isSuccess()) && !holder.isRefreshable() && holder.getPage() == 1) {
            // fall back to the cached first page
            CacheEntry cache = ObjectCache.load(this, "findnotelist");
            if (cache != null && cache.getValue() != null) {
                final ArrayList data = (ArrayList) cache.getValue();
                // Puts the cached list on a success result, and marks the holder finished so
                // showList does not re-save this data.
                result = new ApiResult(true, 0);
                result.setData(data);
                holder.setFinished(true);
                if (!TimeUtils.isWithin(cache.getDate(),1)) {
                }
            }
        }
        // Stays null when the request returned null and no cached list exists.
        return result;
    }

    @Override
    public Object loadData(LoadDataTask task, Object data) {
        //请求论坛推荐
        String provinceName = (String) data;
        ApiResult apiResult = null;
        if (!TextUtils.isEmpty(provinceName)) {
            apiResult = TravelBbsApi.getBbsItemByProvince(this, provinceName);
        }
        return apiResult;
    }

    @Override
    public void onDataChanged() {
        // Ends the pull-to-refresh animation once the controller reports new data.
        listView.onRefreshComplete();
    }

    @Override
    public void onCancelled(final Object data) {
    }

    @Override
    public void onLoaded(final Object data, Object result) {
        ApiResult apiResult = (ApiResult) result;
        if (apiResult != null && apiResult.isSuccess()) {
            // The data of a successful province result is a Category; it gets the location
            // drawable and goes to the front of the grid.
            Category cat = (Category)apiResult.getData();
            cat.setCount(R.drawable.travel_category_location);
            categories.add(0,cat);
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public boolean hasNetwork() {
        return true;
    }

    @Override
    public void showEmptyOrError(ResultHolder holder, Result result, ApiResult apiResult) {

    }

    @Override
    public void showList(ResultHolder holder, List list, Result result) {
        // A refresh replaces the whole list; a page load appends to it and records the page number
        // on the result.
        if (holder.isRefreshable()) {
            notes.clear();
            notes.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            notes.addAll(list);
            adapter.notifyDataSetChanged();
            result.setPageIndex(holder.getPage());
        }
        // Only a first page that came from the network is cached; the cache fallback in loadData
        // marks the holder finished, so cached data is not written back.
        if (!holder.isFinished() && holder.getPage() == 1) {
            ObjectCache.save(this, "findnotelist", (ArrayList)notes);
        }
    }

    @Override
    public void onLocationReceived(Location2 lastLoc, int errCode) {
        // A missing location or an empty province name starts no request.
        String currentProvince = lastLoc == null ? null : lastLoc.getProvince();
        if (!TextUtils.isEmpty(currentProvince)) {
            //请求当前所在地论坛推荐
            new ProgressTask(this, this, currentProvince).execute();
        }
    }
}
