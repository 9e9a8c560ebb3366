/*
 * Empties the search input and readies it for typing, with the cursor shown, focus taken and the
 * caret at the start. Slot id 03_002 goes to the base.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class AppSearchClearClickListener extends OnTMAParamClickListener {
    final AppSearchActivity activity;

    AppSearchClearClickListener(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchBar.getInputView().setText(null);
        this.activity.searchBar.getInputView().setCursorVisible(true);
        this.activity.searchBar.getInputView().requestFocus();
        // Index 0 is the only valid caret position in the now empty text.
        this.activity.searchBar.getInputView().setSelection(0);
    }

    @Override
    public String getSlotId() {
        return "03_002";
    }
}
