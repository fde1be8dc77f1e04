/*
 * Item click handler for the province list. It returns the tapped CityInfo as the activity result
 * under constant_data, then closes the city list.
 */
package cn.ralvonex.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.travel.model.CityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener{

	CityItemClickListener(CityListActivity cityListActivity) {
		activity = cityListActivity;
	}

	// 按省份 挑选城市
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final CityInfo item = (CityInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		// When the tapped province is the located city's province, the more specific located city
		// is returned instead of the province entry.
		if (activity.locatedCity != null && item.getName().equals(activity.locatedCity.getProvince()))
		{
			intent.putExtra("constant_data", activity.locatedCity);
		}
		else
		{
			intent.putExtra("constant_data", item);
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final CityListActivity activity;
}
