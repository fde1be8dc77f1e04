/*
 * Click handler that opens MapActivity with the spot detail's appModel as constant_data. The model
 * is read at click time, so the current value is passed.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.view.View;

class MapButtonClickListener implements View.OnClickListener {
	MapButtonClickListener(TravelSpotDetailActivity travelSpotDetailActivity) {
		activity = travelSpotDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MapActivity.class);
		intent.putExtra("constant_data", activity.appModel);
		activity.startActivity(intent);
	}

	final TravelSpotDetailActivity activity;
}
