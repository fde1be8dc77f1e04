/*
 * Editor action handler for the city search box that warns when a search finds no cities.
 */
package cn.ralvonex.travel.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.ralvonex.util.UiUtils;

class CitySearchEditorListener implements TextView.OnEditorActionListener {
	CitySearchEditorListener(CityListActivity cityListActivity) {
		activity = cityListActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_NULL covers the enter key. The toast appears only when the search adapter currently
		// holds zero items.
		if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && activity.searchAdapter.getCount() < 1) {
			UiUtils.showToastText(activity, "城市名不存在");
		}
		// Returning false leaves the action to default handling.
		return false;
	}

	final CityListActivity activity;
}
