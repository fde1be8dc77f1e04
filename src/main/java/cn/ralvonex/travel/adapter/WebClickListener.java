/*
 * Opens the web view for one route row's post. It builds the post URL from the article's item id
 * and article id, then starts WebViewActivity with the view type's resource id and that URL as
 * extras.
 */
package cn.ralvonex.travel.adapter;

import android.content.Intent;
import android.view.View;

import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.model.Article;
import cn.ralvonex.travel.ui.WebViewActivity;
import cn.ralvonex.travel.ui.WebViewType;

class WebClickListener implements View.OnClickListener {
    final RouteListAdapter adapter;

    final Article route;

    WebClickListener(RouteListAdapter adapter, Article route) {
        this.adapter = adapter;
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        // Both ids are read when the row is clicked, not when the listener is created.
        final String url = UrlBuilder.buildPostUrl(route.getItemId(),
                route.getArticleId());

        final Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.putExtra("constant_webview_type", WebViewType.RALVONEX.getResId());
        intent.putExtra("constant_webview_url", url);
        adapter.context.startActivity(intent);
    }

}
