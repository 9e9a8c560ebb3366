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
        // Hides tips (8 is GONE) and shows content (0 is VISIBLE). Empty input reloads hot words
        // instead of retrying a search.
        this.activity.tipsView.setVisibility(8);
        this.activity.contentView.setVisibility(0);
        if(keyword == null || keyword.length() <= 0) {
            this.activity.hotWordsEngine.loadRecommendWords();
        }
        else {
            this.activity.searchEngine.retrySearch(keyword, this.activity.searchScene);
        }
    }
}
