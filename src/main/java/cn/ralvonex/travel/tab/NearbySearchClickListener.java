/*
 * Click handler for the nearby search button that opens the search screen from NearbyTabActivity.
 */
package cn.ralvonex.travel.tab;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ralvonex.travel.ui.SearchActivity;

class NearbySearchClickListener implements OnClickListener {

	final NearbyTabActivity activity;

	NearbySearchClickListener(NearbyTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}
}
