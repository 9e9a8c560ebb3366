package com.tencent.assistant.activity;

import android.webkit.WebView;

import com.tencent.assistant.component.WebViewFooter;

class BrowserFooterListener implements WebViewFooter.IWebViewFooterListener {
    final BrowserActivity activity;

    BrowserFooterListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // com.tencent.assistant.component.WebViewFooter.IWebViewFooterListener
    public void onRefresh() {
        WebView webView;
        this.activity.setClickedByUser(true);
        webView = this.activity.webView;
        webView.reload();
    }

    @Override // com.tencent.assistant.component.WebViewFooter.IWebViewFooterListener
    public void onForward() {
        WebView webView;
        this.activity.setClickedByUser(true);
        webView = this.activity.webView;
        webView.goForward();
    }

    @Override // com.tencent.assistant.component.WebViewFooter.IWebViewFooterListener
    public void onBack() {
        WebView webView;
        this.activity.setClickedByUser(true);
        webView = this.activity.webView;
        webView.goBack();
    }
}
