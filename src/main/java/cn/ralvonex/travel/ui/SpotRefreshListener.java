/*
 * Pull-to-refresh listener for one spot detail list. Pulling down requests that page again and
 * pulling up loads more, both for the index fixed at construction.
 */
package cn.ralvonex.travel.ui;

import cn.ralvonex.travel.pulltorefresh.OnRefreshBothListener;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshBase;

class SpotRefreshListener implements OnRefreshBothListener{

	SpotRefreshListener(final TravelSpotDetailActivity model, final int type) {
		this.activity = model;
		// The type argument is kept as page.
		this.page = type;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.requestPage(page);// 下拉刷新
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadMore(page);// 上拉加载
	}
	
	final int page;

	final TravelSpotDetailActivity activity;
}
