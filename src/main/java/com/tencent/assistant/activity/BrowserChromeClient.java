/*
 * Passes WebView progress and page-title events on to BrowserActivity, which updates its progress
 * bar and title.
 */
package com.tencent.assistant.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int i) {
        // i is the 0–100 load progress and goes straight onto the bar; BrowserWebViewClient shows
        // and hides the bar.
        this.activity.progressBar.setProgress(i);
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String str) {
        this.activity.setTitle(str);
    }
}
