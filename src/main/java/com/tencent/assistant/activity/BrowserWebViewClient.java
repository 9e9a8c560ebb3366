/*
 * Controls page loading in the browser WebView. Page start and finish toggle the progress bar,
 * navigation state and loaded flag, and notify the JS bridge. URL overrides decide whether a link
 * stays in the WebView, goes to the bridge, goes through LinkRouter or opens another app. Load
 * errors replace the page with an error page chosen by network state.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.net.NetworkUtil;

class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.updateNavigationState();
        this.activity.setPageLoaded(true);
        // Load time is recorded before the finish notice; LoadUrlTask records the start time that
        // pairs with it.
        this.activity.jsBridge.updateLoadedTime();
        this.activity.jsBridge.doPageLoadFinished();
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.updateNavigationState();
        this.activity.setPageLoaded(false);
        // Only http(s) pages load authorization; bridge and other schemes skip it.
        if (str.startsWith("http") || str.startsWith("https")) {
            this.activity.jsBridge.loadAuthorization(str);
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning false lets the WebView load the URL itself; returning true means this method
        // has handled it.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Web URLs keep the default WebViewClient behaviour.
        if (str.startsWith("http") || str.startsWith("https")) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        // Bridge calls from page script go to the JS bridge and are never loaded as pages.
        if (str.startsWith("jsb://")) {
            this.activity.jsBridge.invoke(str);
            return true;
        }
        // about:blank is swallowed below API level 11 and loaded normally from then on
        if (str.equals("about:blank;") || str.equals("about:blank")) {
            return Build.VERSION.SDK_INT < 11;
        }
        // Any other scheme becomes an ACTION_VIEW intent. If nothing can handle it, the method
        // returns false and leaves the WebView to try the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        if (!LinkRouter.canHandle(webView.getContext(), intent)) {
            return false;
        }
        // tmast links go through LinkRouter inside this app, with the page id in a Bundle. Other
        // schemes start the external activity with the page id as an intent extra.
        if (intent.getScheme() != null && intent.getScheme().equals("tmast")) {
            Bundle bundle = new Bundle();
            bundle.putInt("preActivityTagName", this.activity.getActivityPageId());
            LinkRouter.open(this.activity.context, str, bundle);
        } else {
            intent.putExtra("preActivityTagName", this.activity.getActivityPageId());
            webView.getContext().startActivity(intent);
        }
        return true;
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        // Error page 3 is shown when no network is active and 2 otherwise; for example, a device
        // with no connection gets 3.
        if (!NetworkUtil.isNetworkActive()) {
            this.activity.showErrorPage(3);
        } else {
            this.activity.showErrorPage(2);
        }
    }
}
