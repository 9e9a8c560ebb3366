package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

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
        this.activity.progressBar.setProgress(i);
    }
}
