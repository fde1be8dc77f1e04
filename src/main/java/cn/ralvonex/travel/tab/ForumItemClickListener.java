/*
 * Opens a tapped forum article in the web view screen. The page URL is built from the article's
 * category id and note id.
 */
package cn.ralvonex.travel.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ralvonex.travel.model.ArticleBo;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.ui.WebViewActivity;
import cn.ralvonex.travel.ui.WebViewType;

class ForumItemClickListener implements OnItemClickListener {

	final ForumTabActivity activity;

	ForumItemClickListener(ForumTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must hold ArticleBo items, because any other item type makes this cast throw
		// ClassCastException.
		ArticleBo article = (ArticleBo) parent.getItemAtPosition(position);
		String url = UrlBuilder.buildPostUrl(article.getCategoryId(), article.getNoteId());
		Intent intent = new Intent(activity, WebViewActivity.class);
		// Marks the page for the web view as the RALVONEX type.
		intent.putExtra("constant_webview_type",
				WebViewType.RALVONEX.getResId());
		intent.putExtra("constant_webview_url", url);
		// The screen is started with startActivity, so no result comes back to this listener.
		activity.startActivity(intent);
	}
}
