/*
 * Opens a tapped forum category's list page in the web view screen. Entries without an id are
 * skipped.
 */
package cn.ralvonex.travel.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ralvonex.model.Category;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.ui.WebViewActivity;
import cn.ralvonex.travel.ui.WebViewType;

class ForumWebItemClickListener implements OnItemClickListener {

	final ForumTabActivity activity;

	ForumWebItemClickListener(ForumTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must hold Category items, or this cast throws ClassCastException.
		Category category = (Category) parent.getItemAtPosition(position);
		// A null id leaves nothing to build a list URL from, so the tap is ignored and no screen
		// opens.
		if (category.getId() == null) {
			return;
		}
		// Opens the category list URL in the web view, marked as the RALVONEX type.
		String url = UrlBuilder.buildListUrl(category.getId());
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("constant_webview_type",
				WebViewType.RALVONEX.getResId());
		intent.putExtra("constant_webview_url", url);
		activity.startActivity(intent);
	}
}
