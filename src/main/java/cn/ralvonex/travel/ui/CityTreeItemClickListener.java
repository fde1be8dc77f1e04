/*
 * Item click handler for the indexed city list. It returns the tapped city as the activity result
 * under constant_data and finishes the activity.
 */
package cn.ralvonex.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.IndexedItemBo;

class CityTreeItemClickListener implements AdapterView.OnItemClickListener {
	CityTreeItemClickListener(CityListActivity cityListActivity) {
		activity = cityListActivity;
	}

	// 城市树形展示 挑选城市
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final IndexedItemBo bo = (IndexedItemBo) parent.getItemAtPosition(position);
		// If the adapter gives no item at this position, nothing happens and the list stays open.
		if (bo != null) {
			CityInfo city = (CityInfo) bo.getValue();
			Intent intent = new Intent();
			// Tapping the province that contains the located city returns the located city itself,
			// not the province entry.
			if (activity.locatedCity != null && city.getName().equals(activity.locatedCity.getProvince())) {
				intent.putExtra("constant_data", activity.locatedCity);
			} else {
				intent.putExtra("constant_data", city);
			}
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	final CityListActivity activity;

}
