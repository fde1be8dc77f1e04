/*
 * Pull-to-refresh callback that reloads promotions and then the summary on MyTabActivity. The
 * refresh is completed only when both loads return true.
 */
package cn.ralvonex.travel.tab;

import cn.ralvonex.travel.pulltorefresh.PullToRefreshBase;
import cn.ralvonex.travel.pulltorefresh.OnRefreshStartListener;

class PullRefreshListener implements OnRefreshStartListener {

	final MyTabActivity activity;

	PullRefreshListener(MyTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (activity.loadPromotions()&&activity.loadSummary()) {
			activity.listView.onRefreshComplete();
		}
	}
}
