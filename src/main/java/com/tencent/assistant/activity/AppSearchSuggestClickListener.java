/*
 * Click handler for one row of the suggestion list, made by AppSearchActivity's adapter with the
 * row position. On click it puts the suggestion into the input, hides the list and starts a search
 * under scene 200703, keeping the returned seq in searchSeq. getSlotId and getExtraParams build
 * report data from the same position through getPosition.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

class AppSearchSuggestClickListener extends OnTMAParamClickListener {
    final AppSearchActivity activity;

    AppSearchSuggestClickListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Suggestions are cancelled and skipSuggest is set before setText, so the text watcher
        // sends no suggestion request for this word.
        this.activity.searchScene = 200703;
        // Drops any pending message 0 on the activity handler, then cancels the in-flight
        // suggestion request, before the text changes.
        this.activity.handler.removeMessages(0);
        this.activity.suggestEngine.cancel(this.activity.suggestSeq);
        this.activity.hideInputMethod();
        this.activity.skipSuggest = true;
        TextView contentView = (TextView)view.findViewById(R.id.content);
        // A row without an R.id.content view only gets the cancellation and flags above;
        // skipSuggest stays true.
        if(contentView != null) {
            String beforeWord = this.activity.searchBar.getInputView().getText().toString();
            String word = contentView.getText().toString();
            // Words longer than maxKeywordLength are cut to that length before the search.
            if(word.length() > AppSearchActivity.maxKeywordLength) {
                // Example: a 40-character suggestion is searched as its first 30 characters.
                word = word.substring(0, AppSearchActivity.maxKeywordLength);
            }

            this.activity.searchBar.getInputView().setText(word);
            // Puts the cursor at the end of the new text.
            this.activity.searchBar.getInputView().setSelection(word.length());
            this.activity.setSuggestListVisibility(View.GONE);
            this.activity.contentView.setVisibility(View.VISIBLE);
            // lastKeyword receives the text from before the click, not the clicked word.
            this.activity.searchEngine.lastKeyword = beforeWord;
            this.activity.searchSeq = this.activity.searchEngine.search(word, this.activity.searchScene);
        }
    }

    @Override
    public String getSlotId() {
        // Positions start at 0 and slots at 1. Position 0 reports "05_" followed by
        // parseSlotId(1).
        return "05_" + TextUtil.parseSlotId(this.getPosition() + 1);
    }

    @Override
    public Map getExtraParams() {
        // Extra data is the current input, a "|", then the suggestion at this position. That part
        // is empty when the item is not a String.
        String keyword = "";
        if(this.activity.suggestAdapter != null) {
            int position = this.getPosition();
            Object item = this.activity.suggestAdapter.getItem(position);
            if(item instanceof String) {
                keyword = (String)item;
            }
        }

        HashMap params = new HashMap();
        // The input is read at report time. Example: input "ab" and suggestion "abc" give
        // "ab|abc".
        params.put("tma_st_extradata", this.activity.searchBar.getInputView().getText().toString() + "|" + keyword);
        return params;
    }
}
