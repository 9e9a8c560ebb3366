package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

class BrowserWebCallback implements WebViewCallback {
    final BrowserActivity activity;

    BrowserWebCallback(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // com.tencent.assistant.activity.WebViewCallback
    public void onTitleReceived(WebView webView, String str) {
        this.activity.setPageTitle(str);
    }

    @Override // com.tencent.assistant.activity.WebViewCallback
    public Activity getActivity() {
        return this.activity;
    }

    @Override // com.tencent.assistant.activity.WebViewCallback
    public void onProgressChanged(WebView webView, int i) {
        ProgressBar progressBar;
        progressBar = this.activity.progressBar;
        progressBar.setProgress(i);
    }
}
