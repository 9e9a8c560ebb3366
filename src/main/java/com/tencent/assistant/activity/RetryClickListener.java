/*
 * Retry button for CompetitiveTabActivity's error view: it hides the view, shows the loading view
 * and asks the data engine to load again.
 */
package com.tencent.assistant.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CompetitiveTabActivity activity;

    RetryClickListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.errorView.setVisibility(View.GONE);
        // The loading view is inflated on first use and reused afterwards.
        if (this.activity.loadingView == null) {
            this.activity.inflateLoadingView();
        } else {
            this.activity.loadingView.setVisibility(View.VISIBLE);
        }
        this.activity.dataEngine.refresh();
    }
}
