/*
 * Hosts an in-app browser with an upper bar, a back/forward/close navigation bar and a progress
 * bar. onCreate reads the view type and URL from the intent, wipes stored cookies, wires the views
 * and calls setupWebView. setupWebView configures the settings, copies the logged-in user's
 * cookies for the RALVONEX and TRAVELPLAN types, loads the page and installs the web view and
 * chrome clients. URLs that start with the ok prefix end the screen through handleUrl, and
 * downloads are handed to other apps. The back key steps back through page history; once none is
 * left, it tears the web view down and finishes, as the bar's close action does at once.
 */
package cn.ralvonex.travel.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralvonex.model.UserAccount;
import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.settings.TravelPreferences;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.share.ExploreShareProvider;
import cn.ralvonex.travel.share.ShareDialog;
import cn.ralvonex.travel.view.ImageViewCareIME;
import cn.ralvonex.travel.view.OnPositionChangedListener;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.serial.UserCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 应用内网页浏览界面
 *
 */
public class WebViewActivity extends ActivityExBase implements View.OnClickListener, DownloadListener, ViewActionListener, OnPositionChangedListener {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * URLs beginning with this prefix signal completion, and the rest of the URL is a URL-encoded
     * title.
     */
    private static String okUrlPrefix = "http://ok";
    static String closeUrlPrefix = "http://close/";
    WebView webView;
    UpbarView upbarView;
    private ImageViewCareIME imeImage;
    RelativeLayout navBar;
    private Button backButton;
    private Button forwardButton;
    private Button closeButton;
    ProgressBar progressBar;

    /**
     * Null when the intent carries no type extra; cookie copying and the register title dispatch
     * then do not happen.
     */
    WebViewType webViewType;
    private TravelPreferences dataService;
    private String url;
    /**
     * First position reported by onPositionChanged; 0 means none has been recorded yet.
     */
    private int pageType = 0;

    /**
     * Sets the enabled state of the back and forward buttons to match the web view's history.
     */
    void updateNavButtons(WebView view) {
        if (view.canGoBack())
            backButton.setEnabled(true);
        else {
            backButton.setEnabled(false);
        }

        if (view.canGoForward())
            forwardButton.setEnabled(true);
        else {
            forwardButton.setEnabled(false);
        }
    }

    void handleUrl(final WebView view, String url) {
        if (url == null) {
            return;
        }
        // Only a URL that starts with the ok prefix is acted on. The remainder is decoded as
        // UTF-8, loading stops, the title is dispatched for the REGISTER type, and the screen
        // closes.
        if (url.indexOf(okUrlPrefix) == 0) {
            String title = null;
            try {
                title = URLDecoder.decode(url.substring(okUrlPrefix.length()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                // If decoding fails, the title stays null and the screen still closes.
                e.printStackTrace();
            }
            view.stopLoading();
            if (webViewType == WebViewType.REGISTER) {
                ListenerManager.getInstance().dispatchTitle(title);
            }
            finish();
        }
    }

    /**
     * 把当前用户的 cookie 写入 WebView
     * @param webViewType 浏览器类型
     */
    private void syncCookies(UserAccount user, WebViewType webViewType) {
        // Each semicolon-separated part of the user's cookie string is set separately on the forum
        // host, with a one-hour lifetime, the forum's parent domain and the root path.
        CookieSyncManager.createInstance(this);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        String cookie = user.getCookie();
        String[] cookies = cookie.split(";");
        for (int i = 0; i < cookies.length; i++) {
            instance.setCookie("bbs.forum.example", cookies[i] + ";Max-Age=3600;Domain=.bbs.forum.example;Path = /");
        }
    }

    private void setupWebView(String url) {
        // The search bridge interface is removed only on API levels 11 through 16.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeSearchBridge();
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Content access is enabled on API 12 and up, and plugins on API 8 and up. Each call sits
        // in its own annotated helper, so the newer API is only reached on those levels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            allowContentAccess();
        }
        // Pages are fetched from the network without using the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            enablePlugins();
        }

        // Cookies are copied only for these two types and only when a user is logged in. onCreate
        // has already cleared all cookies, so other types load without any.
        if (webViewType == WebViewType.RALVONEX || webViewType == WebViewType.TRAVELPLAN) {
            UserAccount user = UserCache.getCurrentUser(dataService);

            if (user != null) {
                syncCookies(user, webViewType);
            }
        }
        webView.loadUrl(url);
        webView.requestFocus();
        webView.setDownloadListener(this);
        webView.setWebViewClient(new TravelWebViewClient(this));
        webView.setWebChromeClient(new TravelWebChromeClient(this));
    }

    /**
     * 分享内容
     */
    private void showShareDialog(String title, String url) {
        ShareDialog dialog = new ShareDialog(this, new ExploreShareProvider(this), title, url, null);
        dialog.show();
    }

    /**
     * 是否移动mobile加参数
     */
    final String appendMobileParam(String url) {
        // Adds an f=at parameter to URLs under the forum's mobile path, using & when a query
        // already exists. For example, a URL ending in ?id=3 becomes ?id=3&f=at, while other URLs
        // pass through unchanged.
        if (url.startsWith("http://bbs.forum.example/m/")) {
            if (url.contains("?"))
                url = url + "&f=at";
            else
                url = url + "?f=at";
        }
        return url;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSearchBridge() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private void enablePlugins() {
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void allowContentAccess() {
        webView.getSettings().setAllowContentAccess(true);
    }

    @Override
    public void onPositionChanged(int position) {
        // The first reported position is remembered. A later report equal to it shows the nav bar
        // only when the page has history to move through, and any different position hides the
        // bar.
        if (pageType == 0) {
            pageType = position;
        } else if (pageType == position) {
            if (!webView.canGoBack() && !webView.canGoForward()) {
                navBar.setVisibility(View.GONE);
            } else {
                navBar.setVisibility(View.VISIBLE);
            }
        } else {
            navBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAction(View v, int actionId, String title) {
        // Action 0 clears and destroys the web view before finishing. Any other action opens the
        // share dialog with the current page's title and URL.
        if (actionId == 0) {
            try {
                if (webView != null) {
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.setVisibility(View.GONE);
                    webView.destroy();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            finish();
        } else {
            showShareDialog(webView.getTitle(), webView.getUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // Back and forward move through the web view's history, and close ends the screen.
        if (v == backButton) {
            webView.goBack();
        }
        if (v == forwardButton) {
            webView.goForward();
        }
        if (v == closeButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks a missing type extra, which leaves webViewType null.
        int resId = getIntent().getIntExtra("constant_webview_type", -1);
        if (resId != -1) {
            webViewType = WebViewType.fromResId(resId);
        }
        // All stored cookies are removed before setupWebView, so only the current user's cookies,
        // if any, are present for this page.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        setContentView(R.layout.activity_web_view);
        dataService = new TravelPreferencesImpl(this);
        upbarView = (UpbarView) findViewById(R.id.web_up_bar_view);
        upbarView.setUpbarCallbackListener(this);
        upbarView.setWindowTitle("");
        webView = (WebView) findViewById(R.id.web_webView);

        navBar = (RelativeLayout) findViewById(R.id.nav_bar);
        // The nav bar starts hidden, and onPositionChanged decides when it appears.
        navBar.setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.nav_back);
        backButton.setOnClickListener(this);
        backButton.setEnabled(false);
        forwardButton = (Button) findViewById(R.id.nav_forward);
        forwardButton.setOnClickListener(this);
        forwardButton.setEnabled(false);
        closeButton = (Button) findViewById(R.id.nav_close);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.nav_progress);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
        imeImage = (ImageViewCareIME) findViewById(R.id.nav_imeImageView);
        imeImage.setOnImeUiChangeListener(this);

        url = getIntent().getStringExtra("constant_webview_url");
        setupWebView(url);
    }

    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                // Only hides the web view here; destruction happens in the back-key and close
                // paths.
                webView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are passed to whichever app handles viewing the URL. With no such app, the
        // exception is caught and nothing happens.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // A non-repeated back press steps back in history. A held key or an empty history
                // clears and destroys the web view and then finishes. Both paths consume the key,
                // and only a thrown exception lets it reach the default handling.
                if (webView.canGoBack() && event.getRepeatCount() == 0) {
                    webView.goBack();
                    return true;
                } else {
                    if (webView != null) {
                        webView.clearCache(true);
                        webView.clearHistory();
                        webView.setVisibility(View.GONE);
                        webView.destroy();
                    }
                    finish();
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
