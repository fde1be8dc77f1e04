/*
 * The default click handler that TravelListController installs on its LoadView when no other
 * listener is given. A click clears the paging state and reloads page one with the loading view.
 */
package cn.ralvonex.travel.list;

import android.view.View;

import cn.ralvonex.travel.view.LoadView;

class RetryClickListener implements View.OnClickListener {
    final TravelListController owner;
    final LoadView view;

    RetryClickListener(TravelListController owner, LoadView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 仅在状态为148时重新加载
        if (view.getStatus() == 148) {
            owner.load(true, true);
        }
    }
}
