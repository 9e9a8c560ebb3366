package com.tencent.assistant.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CompetitiveTabActivity activity;

    RetryClickListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.errorView.setVisibility(8);
        if (this.activity.loadingView == null) {
            this.activity.inflateLoadingView();
        } else {
            this.activity.loadingView.setVisibility(0);
        }
        this.activity.dataEngine.refresh();
    }
}
