/*
 * Back button of the search bar: when the bar can go back and the activity does not intercept it,
 * the normal back action runs. Slot id 04_001 and action id 1232 go to the click-listener base.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class AppSearchBackClickListener extends OnTMAParamClickListener {
    final AppSearchActivity activity;

    AppSearchBackClickListener(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.searchBar.canGoBack()) {
            if(this.activity.isBackIntercepted()) {
                return;
            }

            // An IllegalStateException from onBackPressed is printed and swallowed, so the click
            // cannot crash the screen.
            try {
                this.activity.onBackPressed();
            }
            catch(IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getSlotId() {
        return "04_001";
    }

    @Override
    public int getActionId() {
        return 1232;
    }
}
