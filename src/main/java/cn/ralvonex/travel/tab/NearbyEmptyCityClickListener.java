/*
 * Reopens the city list for a result with the constant_isnearbycityempty flag set, which is the
 * same intent onLocationReceived sends when location fails.
 */
package cn.ralvonex.travel.tab;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ralvonex.travel.ui.CityListActivity;

class NearbyEmptyCityClickListener implements OnClickListener {

	final NearbyTabActivity activity;

	NearbyEmptyCityClickListener(NearbyTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CityListActivity.class);
		intent.putExtra("constant_isnearbycityempty", true);
		// It shares cityRequestCode with the title click, so both picks take one path in
		// onActivityResult.
		activity.startActivityForResult(intent, activity.cityRequestCode);
	}
}
