/*
 * Opens a tapped post from the results list in the in-app web view, building its address from the
 * note's category id and note id.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Note;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.util.UiUtils;

/**
 * 帖子 item 点击事件
 *
 */
class SearchWebItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchWebItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int which,
			long id) {
		BaseBean bean = (BaseBean) adapterView.getItemAtPosition(which);
		// Rows that are not notes are ignored.
		if (bean instanceof Note) {
			Note note = (Note) bean;
			String url = UrlBuilder.buildPostUrl(note.getCategoryId(),
					note.getNoteId());
			// When the builder returns an empty or null URL, a toast from the at_desktop resource
			// appears and no screen opens.
			if (TextUtils.isEmpty(url)) {
				UiUtils.showToastResource(activity, R.string.at_desktop);
			} else {
				Intent intent = new Intent(activity, WebViewActivity.class);
				// The RALVONEX type makes WebViewActivity copy the logged-in user's cookies before
				// it loads the page.
				intent.putExtra("constant_webview_type",
						WebViewType.RALVONEX.getResId());
				intent.putExtra("constant_webview_url", url);
				activity.startActivity(intent);
			}

		}
	}
}
