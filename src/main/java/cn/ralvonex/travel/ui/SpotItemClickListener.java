/*
 * Item click handler for the spot detail articles. It builds a post URL from the tapped
 * ArticleBo's category id and note id and starts WebViewActivity with it.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.travel.model.ArticleBo;
import cn.ralvonex.travel.list.UrlBuilder;

/**
 * 详情列表的跳转监听  —— 展示文章
 */
class SpotItemClickListener implements AdapterView.OnItemClickListener{

	/**
	 * Opens the tapped article in WebViewActivity as a RALVONEX page.
	 */
	SpotItemClickListener(TravelSpotDetailActivity travelSpotDetailActivity) {
		this.activity = travelSpotDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ArticleBo tBean = (ArticleBo) parent.getItemAtPosition(position);
		String url = UrlBuilder.buildPostUrl(tBean.getCategoryId(), tBean.getNoteId());
		Intent intent = new Intent(activity, WebViewActivity.class);
		// With the RALVONEX type, the web client adds the mobile parameter to links followed
		// inside the loaded page.
		intent.putExtra("constant_webview_type", WebViewType.RALVONEX.getResId());
		intent.putExtra("constant_webview_url", url);
		activity.startActivity(intent);
	}

	final TravelSpotDetailActivity activity;
}
