/*
 * Item click handler for the nearby list. It opens TravelSpotDetailActivity with the tapped bean
 * as constant_data.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.BaseBean;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
	NearbyItemClickListener(final TravelNearbyActivity model) {
		activity = model;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any BaseBean is accepted here, unlike the link listener, which acts only on
		// HotelListParser items.
		final BaseBean tBean = (BaseBean) parent.getItemAtPosition(position);
		Intent detailIntent = new Intent(activity, TravelSpotDetailActivity.class);
        detailIntent.putExtra("constant_data", tBean);
        activity.startActivity(detailIntent);
	}

	final TravelNearbyActivity activity;
}
