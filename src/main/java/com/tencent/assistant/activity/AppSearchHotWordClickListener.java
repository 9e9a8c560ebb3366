/*
 * Handles a tap on a hot word. A word of type 2 with a non-empty action URL opens that URL and
 * closes the search screen. Any other word is typed into the search bar and searched at once with
 * scene 200702.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.AppHotWord;
import com.tencent.assistant.link.LinkRouter;

class AppSearchHotWordClickListener extends OnTMAClickListener {
    final AppSearchActivity activity;

    AppSearchHotWordClickListener(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchScene = 200702;
        this.activity.hideInputMethod();
        // This is set before setText below, so the text watcher skips the delayed suggestion the
        // new text would trigger.
        this.activity.skipSuggest = true;
        AppHotWord word = null;
        // A missing or wrongly typed tag counts as no word, which falls through to a plain text
        // search.
        try {
            word = (AppHotWord)view.getTag(R.id.change_batch_tv);
        }
        catch(Exception e) {
        }

        if(word == null || word.getType() != 2) {
            // The clicked view must be a TextView; its visible text, not the word object, is what
            // gets searched.
            String text = ((TextView)view).getText().toString();
            this.activity.searchBar.getInputView().setText(text);
            // The caret goes after the last character, for example index 5 for a five-letter word.
            this.activity.searchBar.getInputView().setSelection(text.length());
            this.activity.hotWordsView.setVisibility(View.GONE);
            this.activity.contentView.setVisibility(View.VISIBLE);
            this.activity.searchSeq = this.activity.searchEngine.search(text, this.activity.searchScene);
        }
        else {
            ActionUrl au = word.getActionUrl();
            // A type 2 word without a usable URL does nothing beyond hiding the input method and
            // setting the flags above.
            if(au != null && !TextUtils.isEmpty(au.getUrl())) {
                String url = au.getUrl();
                Bundle b = new Bundle();
                b.putSerializable("preActivityTagName", this.activity.getActivityPageId());
                LinkRouter.open(this.activity, url, b);
                this.activity.finish();
            }
        }
    }
}
