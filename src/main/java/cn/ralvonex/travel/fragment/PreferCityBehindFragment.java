/*
 * Shows products filtered by a city name, theme id and type id, and opens a product's details on
 * tap. onFilterSelected stores the chosen city, theme or sort bean and calls reload. reload clears
 * the rows, turns the stored beans into request parameters through loadFilters, then starts a
 * refreshing load. loadData reads those parameters for every page, so paging keeps the current
 * filters.
 */
package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Result;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.PreferAdapter;
import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.callback.BaseRequest;
import cn.ralvonex.travel.list.ListCallback;
import cn.ralvonex.travel.list.TravelListController;
import cn.ralvonex.travel.model.PreferCityBo;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.model.SortOptionBo;
import cn.ralvonex.travel.model.ThemeBo;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.ui.PreferDetailsActivity;

import java.util.ArrayList;
import java.util.List;

//优惠listview
public class PreferCityBehindFragment extends PreferCityBaseFragment implements AdapterView.OnItemClickListener, ListCallback {
    static String TAG = PreferCityBehindFragment.class.getSimpleName();
    private PullToRefreshListView listView;
    private TextView emptyText;
    private TravelListController controller;
    private PreferAdapter adapter;

    private final List prefers = new ArrayList();

    private PreferCityBo cityInfo;
    private ThemeBo themeInfo;
    private SortOptionBo typeInfo;

    /**
     * Default city sent before any city is chosen; loadFilters sets it again whenever cityInfo is
     * null, and -1 is sent for a theme or type not yet chosen.
     */
    private String cityName = "海口";
    private int typeId = -1;
    private int themeId = -1;

    private void loadFilters() {
        PreferCityBo city = cityInfo;
        ThemeBo theme = themeInfo;
        SortOptionBo type = typeInfo;
        if (city != null) {
            cityName = city.getName();
        } else {
            cityName = "海口";
        }

        if (theme != null) {
            // Keys are parsed as decimal integers, e.g. "3" gives 3; a non-numeric key throws
            // NumberFormatException here, before any request.
            themeId = Integer.valueOf(theme.getKey());
        } else {
            themeId = -1;
        }

        if (type != null) {
            typeId = Integer.valueOf(type.getKey());
        } else {
            typeId = -1;
        }
    }

    private void reload() {
        // Needs onCreateView to have run. Rows are cleared and parameters updated before the load,
        // so the new filter's first page replaces the old rows instead of being mixed with them.
        listView.setRefreshing();
        clearList();
        loadFilters();
        controller.load(true, false);
    }

    private void clearList() {
        prefers.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public ApiResult loadData(LoadDataTask listener, ResultHolder resultHolder) {
        // Sends the filters last computed by loadFilters, 20 products per page.
        return MerchantApi.getFilteredProducts(getActivity(), null, cityName, themeId, typeId, resultHolder.getPage(), 20);
    }

    @Override
    public void showEmptyOrError(ResultHolder holder, Result result, ApiResult apiResult) {
        // Only the empty-view text changes; rows already shown stay in place when a later page
        // fails.
        if (prefers.size() < 1) {
            emptyText.setText(R.string.preferempty);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showList(ResultHolder resultHolder, List list, Result result) {
        // A refresh replaces the rows; a later page is appended and its number copied into the
        // result.
        if (resultHolder.isRefreshable()) {
            prefers.clear();
            prefers.addAll(list);
        } else {
            prefers.addAll(list);
            result.setPage(resultHolder.getPage());
        }
        // Setting the text on every empty result lets it replace a timeout message left by an
        // earlier request.
        if (prefers.size() < 1) {
            emptyText.setText(R.string.preferempty);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Each call changes only one filter and the others keep their earlier choice; a bean of any
     * other type still reloads with the filters unchanged.
     */
    public void onFilterSelected(BaseRequest request, BaseBean selectBean) {
        if (selectBean instanceof PreferCityBo) {
            cityInfo = (PreferCityBo) selectBean;
        } else if (selectBean instanceof ThemeBo) {
            themeInfo = (ThemeBo) selectBean;
        } else if (selectBean instanceof SortOptionBo) {
            typeInfo = (SortOptionBo) selectBean;
        }
        reload();
    }

    @Override
    public void onDataChanged() {
        listView.onRefreshComplete();
    }

    @Override
    public void onTimeout() {
        // The message is seen only while the list is empty, because emptyText is the list's empty
        // view.
        emptyText.setText(R.string.network_timeout);
    }

    @Override
    public boolean hasNetwork() {
        return isVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so it can be returned as the root; the local name hides the
        // field, so the field is reached through this.
        View listView = inflater.inflate(R.layout.priceinnerlist, null);
        this.listView = (PullToRefreshListView) listView.findViewById(R.id.list);
        this.emptyText = (TextView) listView.findViewById(R.id.emptytext);
        this.listView.setEmptyView(this.emptyText);
        adapter = new PreferAdapter(getActivity(), prefers);
        this.listView.setAdapter(adapter);

        // The controller survives view rebuilds and is rebound to each new list view, while the
        // adapter is made again over the same prefers list.
        if (controller == null) {
            controller = new TravelListController(getActivity(), this);
        }
        controller.bindListView(this.listView);
        this.listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The product is read through the AdapterView and passed to PreferDetailsActivity as the
        // "constant_data" extra.
        Product info = (Product) adapterView.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreferDetailsActivity.class);
        intent.putExtra("constant_data", info);
        startActivity(intent);
    }
}
