/*
 * Implements WebChromeCallback for BrowserActivity. It does the same title and progress work as
 * BrowserChromeClient and returns the activity when the callback asks for one.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

import app.tencent.assistant.component.WebChromeCallback;

class BrowserWebCallback implements WebChromeCallback {
    final BrowserActivity activity;

    BrowserWebCallback(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // app.tencent.assistant.component.WebChromeCallback
    public void onReceivedTitle(WebView webView, String str) {
        this.activity.setTitle(str);
    }

    @Override // app.tencent.assistant.component.WebChromeCallback
    public Activity getActivity() {
        // Returns the owning BrowserActivity, the same object whose title and progress bar this
        // callback updates.
        return this.activity;
    }

    @Override // app.tencent.assistant.component.WebChromeCallback
    public void onProgressChanged(WebView webView, int i) {
        this.activity.progressBar.setProgress(i);
    }
}
