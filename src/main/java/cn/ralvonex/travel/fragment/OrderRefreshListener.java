/*
 * Routes pull gestures to OrderListController after hiding the network tip: pulling down reloads
 * from page 1 with paging reset, pulling up asks for the next page.
 */
package cn.ralvonex.travel.fragment;

import android.view.View;

import cn.ralvonex.travel.pulltorefresh.OnRefreshBothListener;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshBase;

class OrderRefreshListener implements OnRefreshBothListener {
    final OrderListController controller;

    OrderRefreshListener(OrderListController controller) {
        this.controller = controller;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        controller.fragment.networkTip.setVisibility(View.GONE);
        controller.reload(true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        controller.fragment.networkTip.setVisibility(View.GONE);
        // loadNextPage ends the refresh indicator itself when no pages remain.
        controller.loadNextPage(refreshView);
    }
}
