/*
 * Paged list of comments for one Product passed as "constant_data". A TravelListController bound
 * to the pull-to-refresh list calls back into this activity. loadData fetches one page of 20
 * comments for the product and the current user, showList replaces or extends the shared comments
 * list behind the adapter, and onDataChanged ends the refresh. The list is kept in the saved
 * state, so a recreated activity shows it again without a request.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Result;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.PreferCommentsAdapter;
import cn.ralvonex.travel.api.MerchantCommentApi;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.list.ListCallback;
import cn.ralvonex.travel.list.TravelListController;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.view.UpbarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferCommentsActivity extends ActivityExBase implements
		ViewActionListener, ListCallback {

	private UpbarView upbar;
	private PullToRefreshListView listView;

	private Product item;
	private PreferCommentsAdapter adapter;
	private final List comments = new ArrayList();
	private SettingsStore dataService;
	private TravelListController presenter;

	/**
	 * Called from onRestoreInstanceState, after onCreate has skipped its own load. A saved list is
	 * shown as it is; with no saved list, the first page is requested instead.
	 */
	private void restoreComments(Bundle savedInstanceState) {
		List list = (List) savedInstanceState
				.get("instance_data");
		if (list != null) {
			comments.clear();
			comments.addAll(list);
			adapter.setItems(comments);
		} else {
			presenter.load(false, true);
		}
	}

	private void initViews() {
		upbar = (UpbarView) findViewById(R.id.header);
		listView = (PullToRefreshListView) findViewById(R.id.list_data);
		upbar.setWindowTitle(getString(R.string.comments_count, new Object[] {
				Integer.valueOf(item.getCommentCount()) }));
		adapter = new PreferCommentsAdapter(this, comments);
		listView.setAdapter(adapter);
		upbar.setUpbarCallbackListener(this);
	}

	@Override
	public boolean hasNetwork() {
		// Always reports a connection, so this check never leads the controller into an offline
		// path.
		return true;
	}

	@Override
	public ApiResult loadData(LoadDataTask loadDataTask,
			ResultHolder resultHolder) {
		return MerchantCommentApi.getComments(this, item.getProductId(),
				resultHolder.getPage(), 20,
				UserCache.getCurrentUser(dataService));
	}

	@Override
	public void onAction(View view, int action, String content) {
		// Action 0 from the header bar closes the screen; all other actions are ignored.
		if (action == 0) {
			finish();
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
	public void showEmptyOrError(ResultHolder resultHolder, Result result,
			ApiResult api) {
	}

	@Override
	public void showList(ResultHolder resultHolder, List list, Result result) {
		// A refresh replaces the list, and any other load appends to it: 20 shown items plus a
		// next page of 20 give 40. The page just loaded is then recorded in the result.
		if (resultHolder.isRefreshable()) {
			comments.clear();
		}
		comments.addAll(list);
		adapter.setItems(comments);
		result.setPageIndex(resultHolder.getPage());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		item = (Product) getIntent().getSerializableExtra(
				"constant_data");
		if (item == null) {
			finish();
		} else {
			setContentView(R.layout.activity_comments_merchant);
			dataService = new TravelPreferencesImpl(this);
			initViews();
			
			if (presenter == null) {
				presenter = new TravelListController(this, this);
			}
			presenter.bindListView(listView);
			// When there is saved state, the first load is left to onRestoreInstanceState, which
			// may reuse the saved list.
			if (savedInstanceState == null) {
				presenter.load(false, true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		restoreComments(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The cast relies on comments being an ArrayList, which is Serializable; each comment item
		// must also be serializable for the bundle to be written.
		outState.putSerializable("instance_data",
				(Serializable) comments);
		super.onSaveInstanceState(outState);
	}

}
