/*
 * Back button of the browser screen: it steps back through the web view's history while any
 * remains, and closes the activity once none does.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class BrowserBackClickListener extends OnTMAClickListener {
    final BrowserActivity activity;

    BrowserBackClickListener(BrowserActivity browseractivity) {
        this.activity = browseractivity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        }
        else {
            this.activity.finish();
        }
    }
}
