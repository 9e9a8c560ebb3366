/*
 * Click handler for the tips page button: it shows the content view again and then either reloads
 * hot words or repeats the search for the current input, depending on whether the box is empty.
 */
package com.tencent.assistant.activity;

import android.view.View;

class AppSearchRetryClickListener implements View.OnClickListener {
    final AppSearchActivity activity;

    AppSearchRetryClickListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String keyword = this.activity.searchBar.getInputView().getText().toString();
        // Hides tips and shows content. Empty input reloads hot words instead of retrying a search.
        this.activity.tipsView.setVisibility(View.GONE);
        this.activity.contentView.setVisibility(View.VISIBLE);
        if(keyword == null || keyword.length() <= 0) {
            this.activity.hotWordsEngine.loadRecommendWords();
        }
        else {
            // Searches with whatever searchScene a listener set last.
            this.activity.searchEngine.search(keyword, this.activity.searchScene);
        }
    }
}
