/*
 * Pull-to-refresh listener for one nearby list. Pulling down reloads the list and pulling up loads
 * more, both for the index fixed at construction.
 */
package cn.ralvonex.travel.ui;

import cn.ralvonex.travel.pulltorefresh.OnRefreshBothListener;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshBase;

class NearbyRefreshListener implements OnRefreshBothListener{

	NearbyRefreshListener(final TravelNearbyActivity model, final int type) {
		this.activity = model;
		// The type argument is stored as page and passed unchanged to both calls.
		this.page = type;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.requestData(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadMore(page);
	}
	
	final int page;

	final TravelNearbyActivity activity;
}
