/*
 * Lists points of interest for a location, 20 per page, through a TravelListController that calls
 * loadData and then showList. The query kind and location live in the arguments bundle, which
 * stays with the fragment instance. onCitySelected rewrites both and reloads at once when the
 * controller exists; otherwise it sets dataChanged, and setUserVisibleHint reloads later when the
 * page becomes visible. Items and dataChanged are saved with the instance state and read back in
 * onCreate before any view exists. The load view status is written into the arguments in
 * onDestroyView and read back on the next onCreateView.
 */
package cn.ralvonex.travel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import cn.ralvonex.travel.adapter.NearbyListAdapter;
import cn.ralvonex.travel.api.PoiApi;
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

public class SpotFragment extends BaseFragment implements ListCallback, CitySelectedListener {
    private static final String tag = SpotFragment.class.getSimpleName();
    private PullToRefreshListView listView;
    private LoadView loadView;
    private TravelListController listLoader;
    private NearbyListAdapter adapter;
    private final List items = new ArrayList<>();
    private boolean dataChanged = false;
    /**
     * Holds the load view status, starting at the same default that restoreLoadViewStatus uses
     * when the arguments hold none.
     */
    private int loadViewStatus = 147;

    public static SpotFragment newInstance(final int type, final Location2 location) {
        final SpotFragment fragment = new SpotFragment();

        final Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("location", location);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On first creation the arguments have no saved status, so the default is applied. After a
     * view is destroyed, the value stored in onDestroyView is used.
     */
    private void restoreLoadViewStatus() {
        loadViewStatus = getArguments().getInt("loadViewStatus", 147);
        loadView.setStatus(loadViewStatus);
    }

    @Override
    public ApiResult loadData(final LoadDataTask task, final ResultHolder holder) {

        ApiResult result = null;
        if (!isAdded()) {
            return result;
        }

        final FragmentActivity activity = getActivity();
        final Bundle bundle = getArguments();
        // type 477 queries by coordinates, 479 and 478 by city name
        final int type = bundle.getInt("type", 479);
        // The location must be present in the arguments; each branch reads fields from it.
        final Location2 location = (Location2) bundle.getSerializable("location");
        // A type outside 477, 478 and 479 leaves the result null.
        if (type == 479) {
            result = PoiApi.getPvncPoiByCity(activity, location.getCity(), holder.getPage(),
                    20);
        } else if (type == 478) {
            result = PoiApi.getCityPoi(activity, location.getCity(), holder.getPage(),
                    20);
        } else if (type == 477) {
            // Longitude is passed before latitude.
            result = PoiApi.getPoiByLatLng(activity, location.getLongitude(), location.getLatitude(),
                    holder.getPage(), 20);
        }
        return result;
    }

    @Override
    public void onDataChanged() {
        listView.onRefreshComplete();
    }

    @Override
    public void onCitySelected(final BaseBean citybase) {
        int type = 479;
        Location2 location = null;

        // A CityInfo becomes a city-name query (479) on a new Location2 holding its province and
        // name. A Location2 is used as is for a coordinate query (477).
        if (citybase instanceof CityInfo) {
            final CityInfo city = (CityInfo) citybase;
            location = new Location2();
            location.setProvince(city.getProvince());
            location.setCity(city.getName());
            type = 479;
        } else if (citybase instanceof Location2) {
            location = (Location2) citybase;
            type = 477;
        }
        final Bundle bundle = getArguments();
        bundle.putInt("type", type);
        bundle.putSerializable("location", location);

        // 数据需要更新
        dataChanged = true;

        // The flag is cleared only when a load actually starts. Before the view exists it stays
        // set for setUserVisibleHint.
        if (isAdded() && listLoader != null) {
            listLoader.load(true, true);
            dataChanged = false;
        }
    }

    @Override
    public void showEmptyOrError(final ResultHolder holder, final Result result,
            final ApiResult resultObject) {

    }

    @Override
    public void showList(final ResultHolder holder, final List list, final Result result) {
        // A refreshable load replaces the rows. Otherwise the page is appended and its number is
        // recorded on the result.
        if (holder.isRefreshable()) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            items.addAll(list);
            adapter.notifyDataSetChanged();
            result.setPageIndex(holder.getPage());
        }
        loadView.showError();
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public boolean hasNetwork() {
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dataChanged = savedInstanceState.getBoolean("dataChanged", false);
            final ArrayList save = (ArrayList) savedInstanceState
                    .getSerializable("spotlist");
            // Only a non-empty saved list replaces items, and this runs before onCreateView builds
            // the adapter over the list.
            if (save != null && save.size() > 0) {
                items.clear();
                items.addAll(save);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View rootView;

        rootView = inflater.inflate(R.layout.fm_nearbyfragment, container, false);
        loadView = (LoadView) rootView.findViewById(R.id.fm_nearbylist_loadview);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.fm_nearbylist_list);

        adapter = new NearbyListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpotItemClickListener(this));

        restoreLoadViewStatus();
        // The controller and the first load are created once per fragment instance. Later view
        // recreations only rebind the new load view and list view.
        if (listLoader == null) {
            listLoader = new TravelListController(getActivity(), this);
            listLoader.load(false, true);
        }
        listLoader.bindLoadView(loadView, R.string.txt_no_poidata, null);
        listLoader.bindListView(listView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Logger.info(tag, "onDestroyView");
        super.onDestroyView();
        // The status is stored after super.onDestroyView, into the arguments, which outlive the
        // view.
        getArguments().putInt("loadViewStatus", loadView.getStatus());
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        Logger.info(tag, "onSaveInstanceState");
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("dataChanged", dataChanged);
        // The cast holds because items is always the ArrayList created at construction.
        bundle.putSerializable("spotlist", (ArrayList) items);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.info(tag, "onViewStateRestored");
    }

    /**
     * This can be called before a view or controller exists; the listLoader check defers the load.
     * For example, a city picked while the page is offscreen sets dataChanged, and swiping to the
     * page runs load(true, true) and clears the flag.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && dataChanged && listLoader != null) {
            listLoader.load(true, true);
            dataChanged = false;
        }
    }
}
