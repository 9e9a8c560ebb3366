/*
 * Retry button on the browser's error page: it shows the WebView again, hides the error page and
 * reloads the current page.
 */
package com.tencent.assistant.activity;

import android.view.View;

class BrowserRetryListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserRetryListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.webView.setVisibility(View.VISIBLE);
        // INVISIBLE hides the error page but keeps its layout space, unlike GONE.
        this.activity.errorPage.setVisibility(View.INVISIBLE);
        this.activity.webView.reload();
    }
}
