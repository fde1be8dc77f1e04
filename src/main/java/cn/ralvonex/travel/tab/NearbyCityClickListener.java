/*
 * Opens the city list for a result when the nearby city title is tapped.
 */
package cn.ralvonex.travel.tab;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ralvonex.travel.ui.CityListActivity;

/**
 * 点击切换城市
 */
class NearbyCityClickListener implements OnClickListener {

	final NearbyTabActivity activity;

	NearbyCityClickListener(NearbyTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CityListActivity.class);
		// The current location goes along only after a successful fix; otherwise no data extra is
		// attached.
		if (!activity.locationFailed)
			intent.putExtra("constant_data", activity.location);
		// The chosen city returns through NearbyTabActivity.onActivityResult.
		activity.startActivityForResult(intent, activity.cityRequestCode);
	}
}
