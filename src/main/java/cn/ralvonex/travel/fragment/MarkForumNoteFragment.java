/*
 * Lists the current user's marked forum notes page by page, using ForumNoteAdapter over the shared
 * noteList. loadData asks BbsMarkUrls for the marks of the user that UserCache finds through the
 * preferences store. It then unwraps the PagedList so the controller hands a plain item list to
 * showList. The controller, adapter and first load are set up lazily in onCreateView and kept
 * across view rebuilds.
 */
package cn.ralvonex.travel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralvonex.api.BbsMarkUrls;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.PagedList;
import cn.ralvonex.model.Result;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.ForumNoteAdapter;
import cn.ralvonex.travel.list.ListCallback;
import cn.ralvonex.travel.list.TravelListController;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.tab.BaseFragment;
import cn.ralvonex.travel.view.LoadView;

import java.util.ArrayList;
import java.util.List;

public class MarkForumNoteFragment extends BaseFragment implements ListCallback {

    private static final String TAG = MarkForumNoteFragment.class.getSimpleName();

    private TravelListController controller;

    private LoadView loadView;
    private PullToRefreshListView listView;
    private final List noteList = new ArrayList();
    ForumNoteAdapter adapter;
    /**
     * Preferences store created in onCreate; loadData reads the current user through it, so
     * onCreate must run before any load.
     */
    SettingsStore favoriteStore;

    @Override
    public ApiResult loadData(LoadDataTask listener, ResultHolder holder) {
        if (!isAdded()) return null;
        FragmentActivity context = getActivity();

        ApiResult result;
        // Resets the holder's finished flag before each request, whatever the previous page left
        // there.
        holder.setFinished(false);
        // Asks for 20 marks on the holder's page; here the page size comes before the page number.
        result = BbsMarkUrls.getMarks(context, UserCache.getCurrentUser(favoriteStore), 20, holder.getPage());
        if (result != null && result.isSuccess()) {
            // On success the paged wrapper is replaced by its item list; a null or failed result
            // is passed on unchanged.
            result.setData(((PagedList) result.getData()).getItems());
        }

        return result;
    }

    @Override
    public void showEmptyOrError(ResultHolder holder, Result result, ApiResult apiResult) {

    }

    @Override
    public void showList(ResultHolder holder, List oList, Result result) {

        // A refresh replaces the rows; a later page is appended and its number copied into the
        // result.
        if (holder.isRefreshable()) {
            noteList.clear();
            noteList.addAll(oList);
            adapter.notifyDataSetChanged();
        } else {
            noteList.addAll(oList);
            adapter.notifyDataSetChanged();
            result.setPage(holder.getPage());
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
        // Answers with the fragment's visibility, so a hidden or detached fragment reports false.
        return isVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.favoriteStore = new TravelPreferencesImpl(getActivity());

        // The controller is only assigned in onCreateView, so on a new instance its state is not
        // restored here. Saved rows under "forumnoteList" are reused if present, and an empty or
        // absent list leaves noteList as it is.
        if (savedInstanceState != null) {
            if (controller != null) {
                controller.restoreState(savedInstanceState);
            }

            ArrayList list = (ArrayList) savedInstanceState.getSerializable("forumnoteList");
            if (list != null && list.size() > 0) {
                noteList.clear();
                noteList.addAll(list);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.markpreferfragment, container, false);
        loadView = (LoadView) view.findViewById(R.id.loadview);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // Each rebuilt list view gets its own click listener bound to this fragment.
        listView.setOnItemClickListener(new MarkForumNoteClickListener(this));

        // The controller, adapter and first load are set up once per fragment instance. Later view
        // rebuilds rebind the same controller and adapter to the new load view and list view.
        if (controller == null) {
            controller = new TravelListController(getActivity(), this);
            controller.bindLoadView(loadView, R.string.emptyview_markforum_hint, null);
            adapter = new ForumNoteAdapter(getActivity(), noteList);
            controller.load(true, true);
        } else {
            controller.bindLoadView(loadView, R.string.emptyview_markforum_hint, null);
        }

        controller.bindListView(listView);
        // The adapter built on the first pass still wraps the same noteList, so rows loaded
        // earlier reappear in the new list view.
        listView.setAdapter(adapter);
        return view;
    }
}
