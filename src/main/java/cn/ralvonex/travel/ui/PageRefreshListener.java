/*
 * Passes pull-to-refresh gestures to the owning paging activity. Pulling down reloads through its
 * refresh, and pulling up fetches the next page through loadMore.
 */
package cn.ralvonex.travel.ui;

import cn.ralvonex.travel.pulltorefresh.OnRefreshBothListener;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshBase;

/**
 * 翻页监听器
 *
 */
class PageRefreshListener implements OnRefreshBothListener {
	final ActivityTurnPageBase activity;

	PageRefreshListener(ActivityTurnPageBase activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadMore();
	}

}
