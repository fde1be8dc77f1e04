/*
 * Builds a post URL from the tapped Topic2's item and article id and passes it to the web view
 * under constant_webview_url.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.Topic2;
import cn.ralvonex.travel.list.UrlBuilder;

/**
 * Opens the tapped forum post in WebViewActivity as a RALVONEX page.
 */
class ForumNoteItemClickListener implements AdapterView.OnItemClickListener {
	ForumNoteItemClickListener(UserForumNoteActivity userForumNoteActivity) {
		this.activity = userForumNoteActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Topic2 topic = (Topic2) parent.getItemAtPosition(position);
		String url = UrlBuilder.buildPostUrl(topic.getItem(), topic.getArtId());
		Intent intent = new Intent(activity, WebViewActivity.class);
		// The type travels as its string resource id, which WebViewType.fromResId maps back. Links
		// followed inside the page then get the mobile parameter added.
		intent.putExtra("constant_webview_type", WebViewType.RALVONEX.getResId());
		intent.putExtra("constant_webview_url", url);
		
		activity.startActivity(intent);
	}
	
	final UserForumNoteActivity activity;
}
