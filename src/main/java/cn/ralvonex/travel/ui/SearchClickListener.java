/*
 * Calls the search screen's doSearch whenever the view this is attached to is clicked.
 */
package cn.ralvonex.travel.ui;

import android.view.View;

/**
 * 搜索事件
 *
 */
class SearchClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.doSearch();
	}

}
