/*
 * Maps the WebViewFooter refresh, forward and back buttons onto the browser's WebView. Each action
 * marks the navigation as user-initiated before it runs.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.WebViewFooter;

class BrowserFooterListener implements WebViewFooter.IWebViewFooterListener {
    final BrowserActivity activity;

    BrowserFooterListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // com.tencent.assistant.component.WebViewFooter.IWebViewFooterListener
    public void onRefresh() {
        // The flag is set before the navigation call, so it is already true when the reload
        // begins; forward and back follow the same order.
        this.activity.setClickedByUser(true);
        this.activity.webView.reload();
    }

    @Override // com.tencent.assistant.component.WebViewFooter.IWebViewFooterListener
    public void onForward() {
        this.activity.setClickedByUser(true);
        this.activity.webView.goForward();
    }

    @Override // com.tencent.assistant.component.WebViewFooter.IWebViewFooterListener
    public void onBack() {
        this.activity.setClickedByUser(true);
        this.activity.webView.goBack();
    }
}
