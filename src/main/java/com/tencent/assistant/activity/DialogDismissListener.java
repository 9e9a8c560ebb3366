/*
 * Closes CompetitiveTabActivity's activity dialog on click; the isShowing check makes a click on
 * an already closed dialog do nothing.
 */
package com.tencent.assistant.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final CompetitiveTabActivity activity;

    DialogDismissListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.activityDialog.isShowing()) {
            this.activity.activityDialog.dismiss();
        }
    }
}
