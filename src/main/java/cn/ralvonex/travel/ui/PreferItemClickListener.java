/*
 * Item click handler that opens PreferDetailsActivity with the tapped Product as constant_data.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.travel.model.Product;

/**
 * 特惠跳转
 */
class PreferItemClickListener implements AdapterView.OnItemClickListener {
	
	PreferItemClickListener(TravelSpotDetailActivity travelSpotDetailActivity) {
		this.activity = travelSpotDetailActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This list's adapter must hold Product items, or the cast throws ClassCastException
		// before any navigation.
		final Product tProduct = (Product) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, PreferDetailsActivity.class);
		intent.putExtra("constant_data", tProduct);
		activity.startActivity(intent);
	}

	final TravelSpotDetailActivity activity;
}
