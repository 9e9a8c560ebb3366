/*
 * When Enter is released in the search input, starts a search with scene 200701 on the input's
 * full text.
 */
package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

class AppSearchKeyListener implements View.OnKeyListener {
    final AppSearchActivity activity;

    AppSearchKeyListener(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one key press starts one search, not two.
        if(keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()) {
            this.activity.searchScene = 200701;
            // The pending suggestion message and the running suggestion request are dropped, so no
            // suggestions follow the search.
            this.activity.handler.removeMessages(0);
            this.activity.suggestEngine.cancel(this.activity.suggestSeq);
            this.activity.searchSeq = this.activity.searchEngine.search(this.activity.searchBar.getInputView().getText().toString(), this.activity.searchScene);
            if(-1 != this.activity.searchSeq) {
                this.activity.onSearchStarted();
            }
        }

        // Returning false lets the key event still reach the view's default handling.
        return false;
    }
}
