package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

import app.tencent.assistant.component.WebChromeCallback;

public interface WebViewCallback extends WebChromeCallback {
    Activity getActivity();

    void onProgressChanged(WebView webView, int i);

    void onTitleReceived(WebView webView, String str);

    @Override
    default void onReceivedTitle(WebView webView, String title) {
        onTitleReceived(webView, title);
    }
}
