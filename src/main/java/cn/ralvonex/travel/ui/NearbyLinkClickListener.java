/*
 * Item click handler for nearby hotels. It opens the hotel's page in WebViewActivity as a plain
 * WEB page.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.model.HotelListParser;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.util.UiUtils;

/**
 * 用于酒店的跳转
 */
class NearbyLinkClickListener implements AdapterView.OnItemClickListener {

	NearbyLinkClickListener(TravelNearbyActivity nearbyActivity) {
		this.activity = nearbyActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final BaseBean tBean = (BaseBean) parent.getItemAtPosition(position);
		// Items that are not HotelListParser are ignored silently.
		if (tBean instanceof HotelListParser) {
			String hid = ((HotelListParser) tBean).getHotelId();
			// A null or empty hotel id shows a toast instead of navigating.
			if (TextUtils.isEmpty(hid)) {
				UiUtils.showToastText(activity, "暂无对应跳转页面");
			} else {
				String url = UrlBuilder.buildHotelUrl(hid);
				Intent intent = new Intent(activity, WebViewActivity.class);
				// With the WEB type, links load without the mobile parameter, and non-http links
				// are left to the WebView's default handling.
				intent.putExtra("constant_webview_type", WebViewType.WEB.getResId());
				intent.putExtra("constant_webview_url", url);
				activity.startActivity(intent);
			}
		}
	}

	final TravelNearbyActivity activity;
}
