package cn.ralvonex.travel.tab;

import android.view.View;

import cn.ralvonex.travel.pulltorefresh.NetworkErrorListener;

class RefreshProgressListener implements NetworkErrorListener {

	final MyTabActivity activity;

	RefreshProgressListener(MyTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
		// Shows the activity's empty view when the pull-to-refresh reports a network error.
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
