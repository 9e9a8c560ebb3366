/*
 * Runnable that refreshes CompetitiveTabActivity in a fixed order: header, content, banner, then
 * tips.
 */
package com.tencent.assistant.activity;

class CompetitiveRefreshTask implements Runnable {
    final CompetitiveTabActivity activity;

    CompetitiveRefreshTask(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.refreshHeader();
        this.activity.refreshContent();
        this.activity.refreshBanner();
        this.activity.refreshTips();
    }
}
