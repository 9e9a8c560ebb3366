/*
 * Handler for CompetitiveTabActivity whose only handled message, what == 0, shows the activity
 * dialog for the ActivityInfo currently stored on the activity.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

class CompetitiveHandler extends Handler {
    final CompetitiveTabActivity activity;

    CompetitiveHandler(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // activityInfo is read when the message is handled, not when it is sent, so the
                // dialog shows whatever ActivityInfoCallback stored last; other what values are
                // ignored.
                this.activity.showActivityDialog(this.activity.activityInfo);
                return;
            default:
                return;
        }
    }
}
