/*
 * Routes pull-to-refresh gestures to the controller. Pulling down reloads from page one with the
 * loading view; pulling up requests the next page and passes the view so the refresh can be ended.
 */
package cn.ralvonex.travel.list;

import cn.ralvonex.travel.pulltorefresh.OnRefreshBothListener;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshBase;

class RefreshListener implements OnRefreshBothListener {
    final TravelListController owner;

    RefreshListener(TravelListController owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        owner.refresh(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        owner.loadMore(refreshView);
    }
}
