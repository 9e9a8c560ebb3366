/*
 * Loads BrowserActivity's url into its WebView after syncing cookies for it with the bridge
 * parameter and recording the start time; an empty or null url does nothing.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;

import com.tencent.assistant.js.JsBridgeUtil;

class LoadUrlTask implements Runnable {
    final BrowserActivity activity;

    LoadUrlTask(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!TextUtils.isEmpty(this.activity.url)) {
            // Cookies are synced before loadUrl, so the first request already carries them.
            JsBridgeUtil.syncCookies(this.activity, this.activity.url, this.activity.bridgeParam);
            this.activity.jsBridge.updateStartLoadTime();
            this.activity.webView.loadUrl(this.activity.url);
        }
    }
}
