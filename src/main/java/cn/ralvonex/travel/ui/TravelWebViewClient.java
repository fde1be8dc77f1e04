/*
 * Web client for WebViewActivity that routes link loads, shows the back and forward bar only when
 * history allows, and recovers from load errors. shouldOverrideUrlLoading sends sms links to an
 * external activity and consumes one fixed prefix. It closes the activity on the close URL, and
 * otherwise reloads the link itself with an http scheme added, plus the mobile parameter for
 * RALVONEX pages.
 */
package cn.ralvonex.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.ralvonex.util.UrlUtils;

class TravelWebViewClient extends WebViewClient {
	
	TravelWebViewClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}
	
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Nav buttons refresh after every finished load. The bar hides when neither back nor
		// forward is possible.
		activity.updateNavButtons(view);	
		if (!view.canGoBack() && !view.canGoForward())
		    activity.navBar.setVisibility(View.GONE);
		else
		    activity.navBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Only register pages hand each started URL to the activity before the default handling.
		if (activity.webViewType == WebViewType.REGISTER) {
			activity.handleUrl(view, url);

		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error description is shown as a toast. Stopping and clearing are each wrapped so one
        // failure cannot skip the other, then the view steps back if it can.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
        try {
            activity.webView.stopLoading();
        } catch(Exception e) {
        }

        try {
            activity.webView.clearView();
        } catch(Exception e) {
        }

        if (activity. webView.canGoBack()) activity. webView.goBack();
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    Context context = view.getContext();
	    boolean handled = false;
	    if (url != null && url.startsWith("sms:")) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(sendIntent);
            handled = true;                
        } else if (url.startsWith("helloworld.ralvonex")) {
            handled = true;
	    } else {
	        String realUrl = url;
	        if (!realUrl.startsWith("http://") && !realUrl.startsWith("https://")) {
	            realUrl = "http://" + realUrl;
	        }
	        
	        if (WebViewActivity.closeUrlPrefix.equalsIgnoreCase(realUrl)) {
	            activity.finish();
	            handled = true;
	            
	        } else if (activity.webViewType != WebViewType.WEB || UrlUtils.isHttpUrl(url)) {
	             // For WEB pages, only http links reach this line; others return false and are
	             // left to the WebView. Returning true after loadUrl replaces the default
	             // navigation.
	             view.loadUrl(activity.webViewType == WebViewType.RALVONEX ? activity.appendMobileParam(realUrl) : realUrl);
	             handled = true;
	        }            
	    }
        return handled;
	}
	
	final WebViewActivity activity;
}
