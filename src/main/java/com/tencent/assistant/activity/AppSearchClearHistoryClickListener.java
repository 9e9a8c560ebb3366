package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class AppSearchClearHistoryClickListener extends OnTMAClickListener {
    final AppSearchActivity activity;

    AppSearchClearHistoryClickListener(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void onClick(View view) {
        // Sets scene 200702 and reloads the hot words.
        this.activity.searchScene = 200702;
        this.activity.hotWordsEngine.loadRecommendWords();
    }
}
