/*
 * Text watcher for the city search box. Each change shows or hides the result container and pushes
 * the trimmed text into the search adapter's filter.
 */
package cn.ralvonex.travel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 城市搜索框监听
 */
class CitySearchTextWatcher implements TextWatcher {

	CitySearchTextWatcher(final CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String search = s.toString().trim();
		// Whitespace-only input counts as empty and hides the results.
		if (search.length() > 0) {
			activity.searchContainer.setVisibility(View.VISIBLE);
		} else {
			activity.searchContainer.setVisibility(View.GONE);
		}
		// Until the adapter exists, filtering is skipped but the container still toggles.
		if (activity.searchAdapter != null) {
			activity.searchAdapter.getFilter().filter(search);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	final CityListActivity activity;
}
