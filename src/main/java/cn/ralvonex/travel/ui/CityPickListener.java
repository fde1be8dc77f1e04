/*
 * Item click handler for the search results. It unwraps the tapped IndexedItemBo and returns its
 * value as the activity result under constant_data, then finishes the city list.
 */
package cn.ralvonex.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.model.IndexedItemBo;

class CityPickListener implements AdapterView.OnItemClickListener {

	CityPickListener(CityListActivity cityListActivity) {
		activity = cityListActivity;
	}

	// 按搜索城市 挑选城市
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unlike the tree and province listeners, there is no null check and no located-city
		// substitution here.
		final IndexedItemBo bo = (IndexedItemBo) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("constant_data", (BaseBean) bo.getValue());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final CityListActivity activity;
}
