/*
 * Hides CompetitiveTabActivity's tips view on click, using GONE so it frees its layout space. It
 * does nothing if the tips view was never created.
 */
package com.tencent.assistant.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CompetitiveTabActivity activity;

    DismissClickListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.tipsView != null) {
            this.activity.tipsView.setVisibility(View.GONE);
        }
    }
}
