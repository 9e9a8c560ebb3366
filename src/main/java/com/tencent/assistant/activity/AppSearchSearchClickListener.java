/*
 * Search button handler that runs a search on the typed keyword. When the input is empty, it uses
 * the activity's default keyword instead. Pending suggestions are cancelled before the search
 * starts. Slot id 04_001 and action id 1231 go to the base.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class AppSearchSearchClickListener extends OnTMAParamClickListener {
    final AppSearchActivity activity;

    AppSearchSearchClickListener(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void onClick(View view) {
        String keyword = this.activity.searchBar.getInputView().getText().toString();
        // The default is used only when one exists and the input is empty, and it is also written
        // into the input.
        if(!TextUtils.isEmpty(this.activity.defaultKeyword) && TextUtils.isEmpty(keyword)) {
            keyword = this.activity.defaultKeyword;
            this.activity.searchBar.getInputView().setText(this.activity.defaultKeyword);
        }

        // Empty input with no default shows a toast. Whitespace-only input, such as three spaces,
        // falls into the next, empty branch and does nothing.
        if(keyword == null || keyword.length() == 0) {
            Toast.makeText(this.activity, R.string.must_input_keyword, Toast.LENGTH_SHORT).show();
        }
        else if(!TextUtils.isEmpty(keyword) && TextUtils.isEmpty(keyword.trim())) {
        }
        else {
            this.activity.searchScene = 200701;
            this.activity.handler.removeMessages(0);
            this.activity.suggestEngine.cancel(this.activity.suggestSeq);
            // The untrimmed keyword is searched. A sequence of -1 means no search started, so
            // onSearchStarted is skipped.
            this.activity.searchSeq = this.activity.searchEngine.search(keyword, this.activity.searchScene);
            if(-1 != this.activity.searchSeq) {
                this.activity.onSearchStarted();
            }
        }
    }

    @Override
    public String getSlotId() {
        return "04_001";
    }

    @Override
    public int getActionId() {
        return 1231;
    }
}
