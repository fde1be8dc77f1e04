/*
 * Item click handler for the module list. It builds a list URL from the tapped Category's id and
 * opens it in WebViewActivity.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.Category;
import cn.ralvonex.travel.list.UrlBuilder;

class ModuleItemClickListener implements AdapterView.OnItemClickListener {

	ModuleItemClickListener(TravelModuleActivity travelModuleActivity) {
		activity = travelModuleActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The adapter must hold Category items here, or this cast throws ClassCastException.
	    Category category = (Category)parent.getItemAtPosition(position);        
        String url = UrlBuilder.buildListUrl(category.getId());
        Intent intent = new Intent(activity, WebViewActivity.class);
        // RALVONEX type makes the web client append the mobile parameter to every link it loads.
        intent.putExtra("constant_webview_type", WebViewType.RALVONEX.getResId());
        intent.putExtra("constant_webview_url", url);
        activity.startActivity(intent);
	}

	final TravelModuleActivity activity;
}
