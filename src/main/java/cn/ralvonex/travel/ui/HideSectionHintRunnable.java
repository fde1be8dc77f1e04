/*
 * Runnable that sets the city list's section hint to GONE, which also frees its layout space.
 */
package cn.ralvonex.travel.ui;

import android.view.View;

/**
 * Hides the section hint.
 */
class HideSectionHintRunnable implements Runnable {
	HideSectionHintRunnable(CityListActivity cityListActivity) {
		activity = cityListActivity;
	}

	@Override
	public void run() {
		activity.sectionHint.setVisibility(View.GONE);
	}

	final CityListActivity activity;
}
