/*
 * Click handler for the locate button in the city list.
 */
package cn.ralvonex.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ralvonex.travel.callback.LocationHelper;

class LocateButtonClickListener implements View.OnClickListener
{
	LocateButtonClickListener(CityListActivity cityListActivity) {
		activity = cityListActivity;
	}

	@Override
	public void onClick(View v)
	{
		// With no located city yet, a tap shows a progress text and starts a location request with
		// the activity as callback. Once a city is known, a tap returns it as the result and
		// closes the list.
		if (activity.locatedCity == null)
		{
			activity.locationText.setText("正在定位...");
			LocationHelper.getInstance().requestLocation(activity, activity);
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("constant_data", activity.locatedCity);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	final CityListActivity activity;
}
