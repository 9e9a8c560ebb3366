/*
 * Redraws the CompetitiveTabActivity feed from its HomePageEngine's current items, cards and top
 * items whenever self-update info arrives.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.callback.SelfUpdateCallback;

class CompetitiveSelfUpdateListener extends SelfUpdateCallback {
    final CompetitiveTabActivity activity;

    CompetitiveSelfUpdateListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // com.tencent.assistant.module.callback.SelfUpdateCallback
    public void onSelfUpdateInfo(int seq, int errorCode, SelfUpdateManager.SelfUpdateInfo selfUpdateInfo) {
        // A null info leaves the list as it is. Any other info redraws it as a first page from
        // data the engine already holds, with no new request.
        if (selfUpdateInfo != null) {
            this.activity.listAdapter.refreshData(true, this.activity.dataEngine.getItems(), this.activity.dataEngine.getCards(), this.activity.dataEngine.getTopItems());
        }
    }
}
