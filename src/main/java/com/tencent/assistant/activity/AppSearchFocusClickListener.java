/*
 * On a click, shows the cursor of the search bar's input. Slot id 03_001 goes to the
 * click-listener base.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class AppSearchFocusClickListener extends OnTMAParamClickListener {
    final AppSearchActivity activity;

    AppSearchFocusClickListener(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void onClick(View view) {
        // Only the cursor changes; text, focus and selection are left as they are.
        this.activity.searchBar.getInputView().setCursorVisible(true);
    }

    @Override
    public String getSlotId() {
        return "03_001";
    }
}
