/*
 * Shows a pull-to-refresh list of themes for one province, which is kept in the fragment
 * arguments. The fragment is the ListCallback of a TravelListController created once per fragment.
 * loadData fetches themes for the province, and showList replaces the list on a refresh and
 * appends otherwise. Changing the province reloads at once when the fragment is added; otherwise
 * the reload waits until the fragment next becomes visible to the user. The theme list and the
 * pending-reload flag survive recreation through the saved state, and the load view's status
 * survives view rebuilds through the arguments.
 */
package cn.ralvonex.travel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Location2;
import cn.ralvonex.model.Result;
import cn.ralvonex.log.Logger;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.ThemeImageAdapter;
import cn.ralvonex.travel.api.ThemeApi;
import cn.ralvonex.travel.list.ListCallback;
import cn.ralvonex.travel.list.TravelListController;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.tab.BaseFragment;
import cn.ralvonex.travel.tab.CitySelectedListener;
import cn.ralvonex.travel.view.LoadView;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends BaseFragment implements ListCallback,
        CitySelectedListener {

    private static final String TAG = ThemeFragment.class.getSimpleName();
    /**
     * Load view status, saved to the arguments in onDestroyView and read back by restoreView, with
     * 147 as the default on first creation.
     */
    private int status = 147;
    private boolean dataChanged = false;//城市改变后是否需要重新加载
    /**
     * Backs the adapter directly, so it is changed in place and never reassigned;
     * onSaveInstanceState saves it as an ArrayList.
     */
    private final List themeList = new ArrayList();
    private LoadView loadView;
    private TravelListController loader;
    private PullToRefreshListView listView;
    private ThemeImageAdapter adapter;

    public static ThemeFragment newInstance(final String province) {
        ThemeFragment f = new ThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        f.setArguments(bundle);
        return f;
    }

    private void restoreView() {
        Logger.info(TAG, "restoreView" + status);
        // On the first view the argument is absent and the default applies; after a rebuild it
        // holds the status saved in onDestroyView.
        status = getArguments().getInt("loadViewStatus",
                147);
        loadView.setStatus(status);
    }

    /**
     * Returns null when the fragment is not added, instead of calling ThemeApi without an
     * activity.
     */
    @Override
    public ApiResult loadData(LoadDataTask task, ResultHolder holder) {
        return isAdded() ?
                ThemeApi.getThemes(getActivity(), getArguments().getString("province")) : null;
    }

    @Override
    public void onDataChanged() {
        listView.onRefreshComplete();
    }

    @Override
    public void showEmptyOrError(ResultHolder holder, Result result, ApiResult apiResult) {

    }

    @Override
    public void showList(ResultHolder holder, List data, Result result) {
        // A refresh replaces the list, while a further page is appended and its page number is
        // copied from holder onto result.
        if (holder.isRefreshable()) {
            themeList.clear();
            themeList.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            themeList.addAll(data);
            adapter.notifyDataSetChanged();
            result.setPage(holder.getPage());
        }
        loadView.showError();
    }

    @Override
    public void onCitySelected(final BaseBean baseBean) {
        // Only CityInfo and Location2 supply a province; any other bean leaves city as the empty
        // literal.
        String city = "";
        if (baseBean instanceof CityInfo) {
            city = ((CityInfo) baseBean).getProvince();
        } else if (baseBean instanceof Location2) {
            city = ((Location2) baseBean).getProvince();
        }
        // Only a new province causes work. Example: the arguments hold one province and a CityInfo
        // with another arrives. The argument is replaced and dataChanged is set. If the fragment
        // is added, load(true, true) runs and the flag is cleared; if not, the flag waits for
        // setUserVisibleHint.
        if (!getArguments().getString("province").equals(city)) {
            getArguments().putString("province", city);
            dataChanged = true;
            if (isAdded()) {
                loader.load(true, true);
                dataChanged = false;
            }
        }
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public boolean hasNetwork() {
        return isVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dataChanged = savedInstanceState.getBoolean("dataChanged", false);
            ArrayList cacheThemeList = (ArrayList) savedInstanceState.getSerializable("themeList");
            // Only a non-empty saved list is restored; otherwise themeList stays as constructed.
            if (cacheThemeList != null && cacheThemeList.size() > 0) {
                themeList.clear();
                themeList.addAll(cacheThemeList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.list_fragment, container,
                false);

        loadView = (LoadView) fragmentView.findViewById(R.id.result_view);
        listView = (PullToRefreshListView) fragmentView
                .findViewById(R.id.list_view);
        adapter = new ThemeImageAdapter(
                getActivity(), themeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ThemeItemClickListener(this));
        // restoreView needs loadView, so it runs after the lookups above.
        restoreView();
        // The controller and its first load happen once per fragment instance. When the view is
        // rebuilt, the existing loader is only rebound to the new load view and list below.
        if (loader == null) {
            loader = new TravelListController(getActivity(), this);
            loader.load(false, true);
        }
        loader.bindLoadView(loadView, R.string.tip_list_empty, null);
        loader.bindListView(listView);
        return fragmentView;
    }


    @Override
    public void onDestroyView() {
        Logger.info(TAG, "onDestroyView");
        super.onDestroyView();
        // Saves the load view's status in the arguments so restoreView can show it again when the
        // view is recreated.
        getArguments().putInt("loadViewStatus", loadView.getStatus());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("dataChanged", dataChanged);
        bundle.putSerializable("themeList", (ArrayList) themeList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Runs the reload that onCitySelected deferred because the fragment was not added;
            // loader stays null until the first onCreateView.
            if (dataChanged && loader != null) {
                loader.load(true, true);
                dataChanged = false;
            }
        }
    }
}
