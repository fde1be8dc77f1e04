/*
 * Shows a paged, pull-to-refresh list of products loaded 20 per page through a
 * TravelListController. The controller calls loadData for each page, then calls showList or
 * showEmptyOrError, which write into the items list shared with the adapter. When the first page
 * fails on a refresh, the list cached under "preferlist" is published instead, and a successful
 * first page from the network is written back to that cache. Items and controller state are saved
 * with the instance state and restored on recreation. Between onCreateView and onDestroyView the
 * fragment is registered with LifecycleDispatcher, and its foreground, background and timeout
 * events drive a retry view that opens wireless settings when tapped.
 */
package cn.ralvonex.travel.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.model.Result;
import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.PreferAdapter;
import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.list.ListCallback;
import cn.ralvonex.travel.list.TravelListController;
import cn.ralvonex.travel.lifecycle.ForegroundListener;
import cn.ralvonex.travel.lifecycle.LifecycleDispatcher;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.tab.BaseFragment;
import cn.ralvonex.travel.ui.PreferDetailsActivity;
import cn.ralvonex.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferCountryFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ForegroundListener, ListCallback {
    private static final String tag = PreferCountryFragment.class.getSimpleName();
    private PullToRefreshListView listView;
    private PreferAdapter adapter;
    private TextView emptyText;
    TextView retryView;
    private TravelListController listLoader;
    /**
     * The same list instance backs every adapter this fragment creates, so items survive view
     * recreation.
     */
    private final List items = new ArrayList<Product>();

    /**
     * A missing or empty saved list triggers a fresh load instead of restoring the controller's
     * paging state.
     */
    private void restoreItems(final Bundle savedInstanceState) {
        @SuppressWarnings("unchecked")
        final List restoredList = (List) savedInstanceState.get("instance_data");
        if (null != restoredList && restoredList.size() > 0) {
            items.addAll(restoredList);
            adapter.notifyDataSetChanged();
            listLoader.restoreState(savedInstanceState);
        } else {
            refreshList();
        }
    }

    private void refreshList() {
        listView.setRefreshing();
        listLoader.load(true, false);
    }

    /**
     * Above API 10 the public wireless settings action is used; older releases get an explicit
     * component for the system settings screen. Any exception from startActivity, such as no
     * matching screen, is caught and ignored.
     */
    private void openWirelessSettings() {
        final Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            final ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        try {
            startActivity(intent);
        } catch (final Exception e) {
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public ApiResult loadData(final LoadDataTask task, final ResultHolder holder) {
        ApiResult result = null;
        if (!isAdded()) {
            return result;
        }
        final FragmentActivity activity = getActivity();
        holder.setFinished(false);
        final int pageIndex = holder.getPage();
        result = MerchantApi.getFilteredProducts(getActivity(), null, null, -1, -1, pageIndex,
                20);

        // when the first page fails, fall back to the cached list
        if (result == null || !result.isSuccess()) {
            // Only a refreshable load of page 1 may fall back. A failed page 2 returns the failure
            // as is.
            if (holder.isRefreshable() && pageIndex == 1) {
                final CacheEntry cache = ObjectCache.load(activity, "preferlist");
                if (cache != null && cache.getValue() != null) {
                    final ArrayList<Product> infos = (ArrayList<Product>) cache.getValue();
                    // Wraps the cached list in a successful result and publishes it right away, so
                    // the list shows cached rows even though the request failed.
                    result = new ApiResult(true, 0);
                    result.setData(infos);
                    holder.setFinished(true);
                    task.publishUpdate(infos);
                    if (TimeUtils.isExpired(cache.getDate(), 1)) {
                    }
                }
            }
        }
        return result;

    }

    @Override
    public void onDataChanged() {
        listView.onRefreshComplete();
    }

    @Override
    public void showEmptyOrError(final ResultHolder holder, final Result result,
            final ApiResult resultObject) {
        retryView.setVisibility(View.GONE);
        if (items.size() < 1) {
            emptyText.setText(R.string.txt_list_empty);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showList(final ResultHolder holder, final List list, final Result result) {
        retryView.setVisibility(View.GONE);
        // A refresh or page 1 replaces the list. A later page, for example page 3, appends up to
        // 20 more rows and records 3 as the result's page index.
        if (holder.isRefreshable() || holder.getPage() == 1) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            items.addAll(list);
            adapter.notifyDataSetChanged();
            result.setPageIndex(holder.getPage());
        }
        if (items.size() < 1) {
            emptyText.setText(R.string.txt_list_empty);
        }
        // Only network results are cached, because the cache path marks the holder finished. The
        // whole items list is saved after page 1.
        if (!holder.isFinished() && holder.getPage() == 1 && isAdded()) {
            final ArrayList infos = (ArrayList<Product>) items;
            ObjectCache.save(getActivity(), "preferlist", infos);
        }
    }

    @Override
    public void onForeground() {
        // The runnable is posted to the retry view so it runs on the UI thread after pending view
        // work.
        retryView.post(new HideViewRunnable(this));
    }

    @Override
    public void onTimeout() {
        // The empty-view text changes and the retry view appears, and any rows already loaded stay
        // in the list.
        emptyText.setText(R.string.txt_loading);
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackground() {
        retryView.post(new ShowViewRunnable(this));
    }

    @Override
    public boolean hasNetwork() {
        return isVisible();
    }

    @Override
    public void onClick(final View v) {
        if (v == retryView) {
            openWirelessSettings();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fm_prefercountry, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.fm_nearbylist_list);
        emptyText = (TextView) rootView.findViewById(R.id.fm_countrylist_emptytext);
        retryView = (TextView) rootView.findViewById(R.id.fm_countrylist_retrytext);
        listView.setEmptyView(emptyText);

        // The controller is created once per fragment instance and outlives view recreation. The
        // list view and adapter are rebuilt and bound on each creation.
        if (listLoader == null) {
            listLoader = new TravelListController(getActivity(), this);
        }

        listLoader.bindListView(listView);

        adapter = new PreferAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        retryView.setOnClickListener(this);

        if (null != savedInstanceState) {
            restoreItems(savedInstanceState);
        } else {
            refreshList();
        }

        // Registers for foreground and background events on each view creation, until the view is
        // destroyed.
        LifecycleDispatcher.getInstance().addListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position,
            final long id) {
        // The Product is taken from the parent view and passed to the details screen under
        // "constant_data".
        final Product info = (Product) parent.getItemAtPosition(position);
        final Intent intent = new Intent();
        intent.setClass(getActivity(), PreferDetailsActivity.class);
        intent.putExtra("constant_data", info);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // ArrayList is Serializable, so the cast holds; each Product must also be serializable for
        // the bundle to be written.
        outState.putSerializable("instance_data", (Serializable) items);
        listLoader.saveState(outState);
        super.onSaveInstanceState(outState);
    }
}
