package com.tencent.assistant.activity;

import android.view.View;
import android.webkit.WebView;

class BrowserRetryListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserRetryListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WebView webView;
        WebView webView3;
        webView = this.activity.webView;
        webView.setVisibility(0);
        this.activity.errorPage.setVisibility(View.INVISIBLE);
        webView3 = this.activity.webView;
        webView3.reload();
    }
}
