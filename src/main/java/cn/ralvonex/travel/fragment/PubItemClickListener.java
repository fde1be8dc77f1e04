/*
 * Handles taps on the pub list, and only hotel items act. A hotel item with an empty id gets a
 * toast. Any other hotel item opens the in-app web view as a WEB page at the URL built from its
 * id. Items of other types are ignored.
 */
package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.model.HotelListParser;
import cn.ralvonex.travel.ui.WebViewActivity;
import cn.ralvonex.travel.ui.WebViewType;
import cn.ralvonex.util.UiUtils;

class PubItemClickListener implements AdapterView.OnItemClickListener {
    final PubFragment fragment;

    PubItemClickListener(PubFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        BaseBean item = (BaseBean) parent.getItemAtPosition(position);
        if (item instanceof HotelListParser) {
            String hotelid = ((HotelListParser) item).getHotelId();
            // isEmpty treats a null id like an empty one, so neither reaches buildHotelUrl.
            if (TextUtils.isEmpty(hotelid)) {
                UiUtils.showToastText(fragment.getActivity(), "暂无对应跳转页面");
            } else {
                String url = UrlBuilder.buildHotelUrl(hotelid);
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("constant_webview_type", WebViewType.WEB.getResId());
                intent.putExtra("constant_webview_url", url);
                fragment.startActivity(intent);
            }
        }
    }
}
