/*
 * Deferred step for RankHotListPage that checks its default tab button and hides its tips view.
 */
package app.tencent.assistant.component;

import android.view.View;

class RankHotListFinishTask implements Runnable {
    final RankHotListPage page;

    RankHotListFinishTask(RankHotListPage rankHotListPage) {
        this.page = rankHotListPage;
    }

    @Override
    public void run() {
        this.page.defaultTabButton.setChecked(true);
        this.page.tipsView.setVisibility(View.GONE);
    }
}
