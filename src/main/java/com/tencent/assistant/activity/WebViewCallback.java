package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

public interface WebViewCallback {
    Activity getActivity();

    void onProgressChanged(WebView webView, int i);

    void onTitleReceived(WebView webView, String str);
}
