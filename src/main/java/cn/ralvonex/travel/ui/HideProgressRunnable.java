package cn.ralvonex.travel.ui;

import android.view.View;

/**
 * Hides the section hint. Despite the class name, it does not touch a progress bar.
 */
class HideProgressRunnable implements Runnable {
	HideProgressRunnable(CityListActivity cityListActivity) {
		activity = cityListActivity;
	}

	@Override
	public void run() {
		activity.sectionHint.setVisibility(View.GONE);
	}

	final CityListActivity activity;
}
