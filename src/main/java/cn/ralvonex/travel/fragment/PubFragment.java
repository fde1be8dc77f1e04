/*
 * Lists nearby points of interest matching the name passed to newInstance, loaded 20 per page
 * through a TravelListController that calls loadData and then showList. The controller and items
 * list are created once per fragment instance and survive view recreation. The first load starts
 * in onCreateView before the list view is bound.
 */
package cn.ralvonex.travel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Result;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.DetailListAdapter;
import cn.ralvonex.travel.api.PoiApi;
import cn.ralvonex.travel.list.ListCallback;
import cn.ralvonex.travel.list.TravelListController;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.tab.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PubFragment extends BaseFragment implements ListCallback {

    private static final String tag = PubFragment.class.getSimpleName();
    private PullToRefreshListView listView;
    private DetailListAdapter adapter;
    private TravelListController listLoader;
    private final List items = new ArrayList<>();

    /**
     * The fragment must be created here, because loadData reads "name" from the arguments and
     * fails when they are missing.
     */
    public static PubFragment newInstance(final String name) {

        final PubFragment fragment = new PubFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ApiResult loadData(final LoadDataTask task, final ResultHolder holder) {
        ApiResult result = null;
        // Returns null when the fragment is detached, so nothing is requested.
        if (!isAdded()) {
            return result;
        }
        final FragmentActivity activity = getActivity();
        final int pageIndex = holder.getPage();
        final String name = getArguments().getString("name");
        result = PoiApi.getNearbyPoiByName(activity, name, pageIndex, 20);
        return result;
    }

    @Override
    public void onDataChanged() {
        listView.onRefreshComplete();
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
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public boolean hasNetwork() {
        return isVisible();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fm_pubfragment, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.fm_nearbylist_list);
        // Only the first view creation builds the controller and starts loading; later recreations
        // reuse both.
        if (listLoader == null) {
            listLoader = new TravelListController(getActivity(), this);
            adapter = new DetailListAdapter(getActivity(), items);
            listLoader.load(false, true);
        }
        listLoader.bindListView(listView);

        // A new adapter over the same items list is built on every view creation, so rows loaded
        // before the view was recreated show again.
        adapter = new DetailListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PubItemClickListener(this));
        return rootView;
    }
}
