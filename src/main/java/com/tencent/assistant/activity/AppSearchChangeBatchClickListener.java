/*
 * Click handler for the change-batch button: the reload's reply reaches AppSearchActivity.onList,
 * which shows the next batch because its batch counter has moved on.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class AppSearchChangeBatchClickListener extends OnTMAClickListener {
    final AppSearchActivity activity;

    AppSearchChangeBatchClickListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Sets scene 200702 and reloads the hot words.
        this.activity.searchScene = 200702;
        this.activity.hotWordsEngine.loadRecommendWords();
    }
}
