/*
 * Chrome client for WebViewActivity that drives the progress bar and title bar from page progress
 * and titles. At 100 percent it hides the progress bar, copies the page title into the title bar
 * and decides whether the right button shows. Below 100 the bar stays visible. For travel plan
 * pages, the clock button appears only once a real plan title has loaded.
 */
package cn.ralvonex.travel.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.view.BackMode;
import cn.ralvonex.travel.view.ContentType;

class TravelWebChromeClient extends WebChromeClient {

	TravelWebChromeClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
			// The WebView's title may be null. Null and empty both clear the window title.
			final String title = activity.webView.getTitle();
	        if (TextUtils.isEmpty(title)) {
	            activity.upbarView.setWindowTitle("");
	        } else {
	            activity.upbarView.setWindowTitle(title);	         
	        }
	        //旅行计划
	        if((activity.webViewType == WebViewType.TRAVELPLAN
	           && !TextUtils.isEmpty(title) 
	           && !title.equals(activity.getString(R.string.getting_schedule_failed))
	           && !title.equals(activity.getString(R.string.lack_schedule))))
	        {
	            activity.upbarView.setRightButtonType(ContentType.image);
	            activity.upbarView.setRightButtonStatus(BackMode.normal);
	            activity.upbarView.setRightButtonImage(R.drawable.ic_clock);
	        	
	        } else {
	            // Every other case hides the right button, including the failure and
	            // missing-schedule titles on travel plan pages.
	            activity.upbarView.setRightButtonStatus(BackMode.none);
	            
	        }
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		// Progress is set even at 100, after the bar is already hidden.
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Titles can arrive before progress reaches 100, so the title bar updates early here as
		// well.
		if (!TextUtils.isEmpty(title)) {
			activity.upbarView.setWindowTitle(title);
		} else {
			activity.upbarView.setWindowTitle("");
		}
	}

	final WebViewActivity activity;
}
