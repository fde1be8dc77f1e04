/*
 * Opens a detail screen for a tapped search result. Cities go to the city detail activity and
 * points of interest go to the spot detail activity, each receiving the tapped bean as the
 * constant_data extra.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.TravelPoi;

/**
 * 搜索 地点 列表 item 点击事件
 *
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchResultClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Items of any other type fail both checks, and the tap does nothing.
		BaseBean bean = (BaseBean) adapterView.getItemAtPosition(position);
		if (bean instanceof CityInfo) {
			Intent detailIntent = new Intent(this.activity,
					TravelCityDetailActivity.class);
			detailIntent.putExtra("constant_data", bean);
			this.activity.startActivity(detailIntent);
		} else if (bean instanceof TravelPoi) {
			Intent detailIntent = new Intent(this.activity,
					TravelSpotDetailActivity.class);
			detailIntent.putExtra("constant_data", bean);
			this.activity.startActivity(detailIntent);
		}
	}

}
