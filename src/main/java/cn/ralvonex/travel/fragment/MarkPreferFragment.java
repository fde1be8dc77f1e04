/*
 * Shows a pull-to-refresh list of products from MerchantApi and opens PreferDetailsActivity for a
 * tapped item. The controller is created, and the first load started, only on the first
 * onCreateView, while every view gets a new PreferAdapter over the shared preferList. After a
 * first-page result the displayed rows are also written to ObjectCache under "markpreferlist".
 */
package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Result;
import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.PreferAdapter;
import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.list.ListCallback;
import cn.ralvonex.travel.list.TravelListController;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.tab.BaseFragment;
import cn.ralvonex.travel.ui.PreferDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏优惠
 *
 */

public class MarkPreferFragment extends BaseFragment implements AdapterView.OnItemClickListener, ListCallback {
    private static final String TAG = MarkPreferFragment.class.getSimpleName();
    private PullToRefreshListView listView;
    private PreferAdapter adapter;
    private TravelListController controller;
    private final List preferList = new ArrayList();

    @Override
    public ApiResult loadData(LoadDataTask listener, ResultHolder resultHolder) {
        ApiResult result = null;
        if (isAdded()) {
            getActivity();
            resultHolder.setFinished(false);
            // Passes null and -1 where PreferCityBehindFragment passes a city name and theme and
            // type ids, asking for 20 products on the holder's page; null is returned when
            // detached.
            result = MerchantApi.getFilteredProducts(getActivity(), null, null, -1, -1, resultHolder.getPage(), 20);
        }
        return result;
    }

    @Override
    public void showEmptyOrError(ResultHolder holder, Result result, ApiResult apiResult) {

    }

    @Override
    public void showList(ResultHolder holder, List oList, Result result) {
        Log.v(TAG, "dealWithList");
        // A refresh replaces the rows; a later page is appended and its number copied into the
        // result.
        if (holder.isRefreshable()) {
            preferList.clear();
            preferList.addAll(oList);
            adapter.notifyDataSetChanged();
        } else {
            preferList.addAll(oList);
            adapter.notifyDataSetChanged();
            result.setPage(holder.getPage());
        }
        // The cache write happens only for page 1 of an unfinished load while attached. The cast
        // holds because preferList is the ArrayList from its initializer.
        if (!holder.isFinished()) {
            if (holder.getPage() == 1 && isAdded())
                ObjectCache.save(getActivity(), "markpreferlist", (ArrayList) preferList);
        }
    }

    @Override
    public void onDataChanged() {
        listView.onRefreshComplete();
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public boolean hasNetwork() {
        return isVisible();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prefer_content, container, false);

        listView = (PullToRefreshListView) view.findViewById(R.id.list);

        if (controller == null) {
            controller = new TravelListController(getActivity(), this);
            adapter = new PreferAdapter(getActivity(), preferList);
            controller.load(false, true);
        }
        controller.bindListView(listView);
        // A new adapter is made for each view over the shared preferList, so rows loaded before a
        // view rebuild are shown again.
        adapter = new PreferAdapter(getActivity(), preferList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Looks up the tapped product by position in this fragment's adapter and passes it as the
        // "constant_data" extra.
        Product info = (Product) adapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreferDetailsActivity.class);
        intent.putExtra("constant_data", info);
        startActivity(intent);
    }

}
