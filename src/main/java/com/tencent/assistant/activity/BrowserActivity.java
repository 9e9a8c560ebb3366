/*
 * Loads one URL from the intent into a WebView, with a title, progress bar, error page and
 * back/forward/refresh footer. Helper classes for retry, footer, back button, web view client and
 * chrome client get this activity and call showErrorPage, updateNavigationState, setPageLoaded and
 * setClickedByUser. The JS bridge follows resume and pause. The load is posted so it runs after
 * onCreate returns.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.WebViewFooter;
import com.tencent.assistant.js.JsBridge;

import qd.tencent.assistant.callback.WebPageHost;
import tencent.assistant.shortcut.FullscreenChromeClient;

/**
 * In-app browser for the URL in extra "com.tencent.assistant.BROWSER_URL", with a JS bridge, a
 * back/forward/refresh footer and an error page.
 */
public class BrowserActivity extends BaseActivity implements WebPageHost {
    private TextView titleView;
    WebView webView;
    ProgressBar progressBar;
    NormalErrorPage errorPage;
    WebViewFooter footer;
    JsBridge jsBridge;
    String url;
    /**
     * Starts as "NONE" on every create.
     */
    String bridgeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        url = getIntent().getStringExtra("com.tencent.assistant.BROWSER_URL");
        bridgeParam = "NONE";
        titleView = (TextView) findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.my_webview);
        progressBar = (ProgressBar) findViewById(R.id.loading_view);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page_view);
        errorPage.setButtonClickListener(new BrowserRetryListener(this));
        footer = (WebViewFooter) findViewById(R.id.browser_footer_view);
        footer.setWebViewFooterListener(new BrowserFooterListener(this));
        findViewById(R.id.browser_back).setOnClickListener(new BrowserBackClickListener(this));
        jsBridge = new JsBridge(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // jsBridge must exist before this line, because its version goes into the agent string.
        settings.setUserAgentString(settings.getUserAgentString() + "/qqdownloader/" + jsBridge.getVersion());
        webView.setWebViewClient(new BrowserWebViewClient(this));
        // Below API 14 a BrowserChromeClient; from 14 on a FullscreenChromeClient with a callback
        // into this activity.
        if (Build.VERSION.SDK_INT < 14) {
            webView.setWebChromeClient(new BrowserChromeClient(this));
        } else {
            webView.setWebChromeClient(new FullscreenChromeClient(new BrowserWebCallback(this)));
        }
        // Posted to the main looper, so the load runs after onCreate has finished the setup above.
        new Handler().post(new LoadUrlTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        jsBridge.onResume();
    }

    @Override
    protected void onPause() {
        jsBridge.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops loading, then destroys; the WebView must not be used after this.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    void showErrorPage(int errorType) {
        errorPage.setErrorType(errorType);
        errorPage.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the WebView's layout space while the error page covers it.
        webView.setVisibility(View.INVISIBLE);
    }

    void updateNavigationState() {
        // Footer buttons follow the WebView's back and forward history.
        footer.setNavigationEnabled(webView.canGoBack(), webView.canGoForward());
    }

    void setPageLoaded(boolean loaded) {
        // True hides the progress bar, false shows it.
        progressBar.setVisibility(loaded ? View.GONE : View.VISIBLE);
    }

    /** A footer click restarts the progress bar for the page it loads. */
    void setClickedByUser(boolean byUser) {
        // False leaves the progress as it is.
        if (byUser) {
            progressBar.setProgress(0);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.browser_content_view);
    }

    @Override
    public void showErrorPage() {
        // The interface's no-argument form uses error type 2.
        showErrorPage(2);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
