package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.model.ArticleBo;
import cn.ralvonex.travel.ui.WebViewActivity;
import cn.ralvonex.travel.ui.WebViewType;

/**
 * Opens a forum post in the in-app web view as a RALVONEX type page, building the post URL from the
 * item's category and note ids.
 */
class ForumNoteClickListener implements AdapterView.OnItemClickListener {
    final ForumNoteFragment fragment;

    ForumNoteClickListener(ForumNoteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Assumes every clickable row holds an ArticleBo; a header row would fail the cast.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ArticleBo item = (ArticleBo) parent.getItemAtPosition(position);
        String url = UrlBuilder.buildPostUrl(item.getCategoryId(), item.getNoteId());
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("constant_webview_type", WebViewType.RALVONEX.getResId());
        intent.putExtra("constant_webview_url", url);
        fragment.getActivity().startActivity(intent);
    }
}
