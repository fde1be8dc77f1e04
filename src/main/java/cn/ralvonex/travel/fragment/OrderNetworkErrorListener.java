/*
 * Shows the fragment's network tip view when the pull-to-refresh list reports a network error; the
 * refresh listener hides it on the next pull.
 */
package cn.ralvonex.travel.fragment;

import android.view.View;

import cn.ralvonex.travel.pulltorefresh.NetworkErrorListener;

class OrderNetworkErrorListener implements NetworkErrorListener {
    final OrderListController controller;

    OrderNetworkErrorListener(OrderListController controller) {
        this.controller = controller;
    }

    @Override
    public void onNetworkError() {
        controller.fragment.networkTip.setVisibility(View.VISIBLE);
    }
}
