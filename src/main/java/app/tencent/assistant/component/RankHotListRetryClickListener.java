/*
 * Retry button handler. It resets the page's state before loading again, so the new load starts
 * from a reset state.
 */
package app.tencent.assistant.component;

import android.view.View;

class RankHotListRetryClickListener implements View.OnClickListener {
    final RankHotListPage page;

    RankHotListRetryClickListener(RankHotListPage rankHotListPage) {
        this.page = rankHotListPage;
    }

    @Override
    public void onClick(View view) {
        this.page.resetState();
        this.page.loadData();
    }
}
