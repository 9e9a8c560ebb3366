/*
 * Receives the ActivityInfo request result for CompetitiveTabActivity. On success it stores the
 * info on the activity and notifies it; on failure it only logs the error code.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.protocol.jce.ActivityInfo;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.callback.EmptyActivityInfoCallback;

class ActivityInfoCallback extends EmptyActivityInfoCallback {
    final CompetitiveTabActivity activity;

    ActivityInfoCallback(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // qd.tencent.assistant.callback.EmptyActivityInfoCallback
    public void onActivityInfo(int seq, int errorCode, ActivityInfo activityInfo) {
        // Zero means success. The field is set before onActivityInfoLoaded runs, so that call and
        // the later CompetitiveHandler dialog can both read activity.activityInfo.
        if (errorCode == 0) {
            XLog.v("CompetitiveTabActivity", "CompetitiveTabActivity set ActivityInfo");
            this.activity.activityInfo = activityInfo;
            this.activity.onActivityInfoLoaded(activityInfo);
            return;
        }
        // On failure the previously stored activityInfo is left unchanged.
        XLog.v("CompetitiveTabActivity", "errorcode:" + errorCode);
    }
}
