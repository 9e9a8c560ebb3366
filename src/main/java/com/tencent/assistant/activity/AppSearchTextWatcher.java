/*
 * Reacts to each finished edit of the search input. An empty field resets the screen to the
 * recommended-words state. Non-empty text schedules a suggestion request 500 ms later through the
 * activity's handler, so during fast typing only the last text is sent.
 */
package com.tencent.assistant.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.android.qqplaza.R;

class AppSearchTextWatcher implements TextWatcher {
    final AppSearchActivity activity;

    AppSearchTextWatcher(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text, for example two spaces, fails both tests and is ignored entirely;
        // empty text passes the first test.
        if(TextUtils.isEmpty(s.toString()) || !TextUtils.isEmpty(s.toString().trim())) {
            // The search engine hears of every accepted change, including the change to empty.
            this.activity.searchEngine.onKeywordChanged(s.toString());
            if(s.length() <= 0) {
                this.activity.contentView.setVisibility(View.VISIBLE);
                this.activity.searchBar.getClearButton().setVisibility(View.GONE);
                this.activity.resetResultView();
                this.activity.setSuggestListVisibility(View.GONE);
                this.activity.hotWordsView.getTitleView().setText(this.activity.getResources().getString(R.string.search_all));
                this.activity.hotWordsView.getMoreView().setVisibility(View.GONE);
                // Recommended words are reloaded, and any pending or running suggestion is
                // cancelled so none lands on the cleared screen.
                this.activity.hotWordsEngine.loadRecommendWords();
                this.activity.handler.removeMessages(0);
                this.activity.suggestEngine.cancel(this.activity.suggestSeq);
            }
            else {
                this.activity.searchBar.getClearButton().setVisibility(View.VISIBLE);
                // a word picked from a list needs no suggestion request
                if(!this.activity.skipSuggest) {
                    Message msg = this.activity.handler.obtainMessage(0);
                    msg.obj = s;
                    // Removing the older message and cancelling the last request before posting
                    // keeps at most one suggestion pending. For example, typing "ab" within 500 ms
                    // sends only "ab".
                    this.activity.handler.removeMessages(0);
                    this.activity.suggestEngine.cancel(this.activity.suggestSeq);
                    this.activity.handler.sendMessageDelayed(msg, 500);
                }

                // The flag is cleared after every non-empty edit, so only the first edit after it
                // was set skips suggestions.
                this.activity.skipSuggest = false;
            }
        }
    }
}
