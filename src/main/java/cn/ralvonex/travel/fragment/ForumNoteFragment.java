/*
 * Shows a paged, pull-to-refresh list of forum articles chosen by the "type" and "name" fragment
 * arguments. Loading goes through a TravelListController, which calls back into loadData for each
 * page and showList with the rows. The arguments bundle doubles as lasting state: onCitySelected
 * rewrites type and name, and onDestroyView stores the load view's status there for restoreView to
 * reapply. A city change made while the fragment is not added is kept in dataChanged and reloaded
 * when the fragment next becomes visible to the user.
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
import cn.ralvonex.travel.adapter.ForumNoteAdapter;
import cn.ralvonex.travel.api.TravelBbsApi;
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

public class ForumNoteFragment extends BaseFragment implements ListCallback, CitySelectedListener {

    private static final String TAG = ForumNoteFragment.class.getSimpleName();
    private TravelListController controller;
    private PullToRefreshListView listView;
    private LoadView loadView;
    private boolean dataChanged = false;
    /**
     * Status last applied to the load view; 147 is the fallback used here and in restoreView when
     * the arguments hold no saved status.
     */
    private int loadViewStatus = 147;
    private ForumNoteAdapter adapter;

    /**
     * Shared by reference with the adapter, so it is only changed in place with clear and addAll,
     * each followed by notifyDataSetChanged; it is saved and restored as a Serializable ArrayList.
     */
    private final List noteList = new ArrayList();

    /**
     * Type and name go into the arguments, which loadData reads on every page and onCitySelected
     * later overwrites.
     */
    public static ForumNoteFragment newInstance(int type, String name) {
        ForumNoteFragment fragment = new ForumNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void restoreView() {
        Logger.info(TAG, "restoreView" + loadViewStatus);
        // Reads the status that onDestroyView put into the arguments, so a rebuilt view shows the
        // same load state instead of the default.
        loadViewStatus = getArguments().getInt("loadViewStatus", 147);
        loadView.setEmptyText(R.string.emptyview_forum_hint);
        loadView.setStatus(loadViewStatus);
    }

    @Override
    public ApiResult loadData(LoadDataTask listener, ResultHolder holder) {
        // Returns null once detached, since every API call below needs the activity as its
        // context.
        if (!isAdded()) return null;
        FragmentActivity context = getActivity();
        // Type picks the endpoint: 1452 province, 1453 city and 1454 getPoiArticles, each filtered
        // by name; any other value, including the default 1451, loads hot articles and ignores the
        // name. Each request asks for 20 items of the holder's page.
        int type = getArguments().getInt("type", 1451);
        String tag = getArguments().getString("name");
        // A missing name becomes an empty string, so the tag passed to the API is never null.
        if (tag == null) tag = "";
        ApiResult result;
        if (type == 1452) {
            result = TravelBbsApi.getProvinceArticles(context, tag, holder.getPage(), 20);
        } else if (type == 1453) {
            result = TravelBbsApi.getCityArticles(context, tag, holder.getPage(), 20);
        } else if (type == 1454) {
            result = TravelBbsApi.getPoiArticles(context, tag, holder.getPage(), 20);
        } else {
            result = TravelBbsApi.getTravelHotArticles(context, holder.getPage(), 20);
        }
        return result;
    }

    @Override
    public void showEmptyOrError(ResultHolder holder, Result result, ApiResult apiResult) {

    }

    @Override
    public void showList(ResultHolder holder, List oList, Result result) {

        // A refresh replaces the rows; otherwise the page is appended and its number copied into
        // the result, e.g. with 20 per page, page 3 is added after the 40 rows already shown.
        if (holder.isRefreshable()) {
            noteList.clear();
            noteList.addAll(oList);
            adapter.notifyDataSetChanged();
        } else {
            noteList.addAll(oList);
            adapter.notifyDataSetChanged();
            result.setPage(holder.getPage());
        }
        loadView.showError();
    }

    @Override
    public void onDataChanged() {
        // Ends the pull-to-refresh indicator once the controller reports new data.
        listView.onRefreshComplete();
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public boolean hasNetwork() {
        // Answers with the fragment's visibility, so a hidden or detached fragment reports false.
        return isVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before any view exists, so onCreateView can bind it and restore its
        // saved state.
        controller = new TravelListController(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_note_fragment, container, false);
        loadView = (LoadView) view.findViewById(R.id.loadview);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);

        adapter = new ForumNoteAdapter(getActivity(), noteList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ForumNoteClickListener(this));
        restoreView();

        controller.bindLoadView(loadView, R.string.emptyview_forum_hint, null);
        controller.bindListView(listView);


        // On recreation the saved list and controller state are reused instead of loading again;
        // an empty saved list leaves noteList unchanged. A view rebuilt by the ViewPager keeps the
        // list it has: only the first view (before onDestroyView has saved a status) loads.
        if (savedInstanceState != null) {
            controller.restoreState(savedInstanceState);
            dataChanged = savedInstanceState.getBoolean("dataChanged", false);
            ArrayList list = (ArrayList) savedInstanceState.getSerializable("forumnoteList");
            if (list != null && list.size() > 0) {
                noteList.clear();
                noteList.addAll(list);
            }
        } else if (!getArguments().containsKey("loadViewStatus")) {
            controller.load(false, true);
        }

        return view;

    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG, "onDestroyView" + loadView.getStatus());
        super.onDestroyView();
        // The arguments outlive the view, so the status written here is what restoreView reapplies
        // when this page's view is rebuilt.
        getArguments().putInt("loadViewStatus", loadView.getStatus());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null) {
            // The controller state, the pending-reload flag and the current rows are saved so
            // onCreateView can show them without a new request.
            controller.saveState(outState);
        }
        outState.putBoolean("dataChanged", dataChanged);
        // The cast holds because noteList is always the ArrayList created in its initializer.
        ArrayList aryExport = (ArrayList) noteList;
        outState.putSerializable("forumnoteList", aryExport);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs a reload that onCitySelected deferred while the fragment was not added, scrolling
        // to the top first. The null check covers a hint that arrives before onCreate has built
        // the controller.
        if (isVisibleToUser && dataChanged && controller != null) {
            listView.getRefreshableView().setSelection(0);
            controller.load(true, true);
            dataChanged = false;
        }
    }

    @Override
    public void onCitySelected(BaseBean bean) {
        String city = "";

        // Both bean kinds supply their province, so the list always switches to province articles;
        // any other bean gives an empty name.
        if (bean instanceof CityInfo)
            city = ((CityInfo) bean).getProvince();
        else if (bean instanceof Location2)
            city = ((Location2) bean).getProvince();

        //类型或名称发生变化时重新加载
        if (getArguments().getInt("type") != 1452 || !getArguments().getString("name").equals(city)) {
            // Rewrites the arguments for loadData's next call. For example, current type 1451, or
            // 1452 with another province, gets here, while selecting the same province again does
            // not.
            Bundle args = getArguments();
            args.putInt("type", 1452);
            args.putString("name", city);
            dataChanged = true;
            // When attached, the reload runs at once and the flag is cleared; otherwise
            // dataChanged stays true for setUserVisibleHint to pick up.
            if (isAdded()) {
                listView.getRefreshableView().setSelection(0);
                controller.load(true, true);
                dataChanged = false;
            }
        }
    }
}
