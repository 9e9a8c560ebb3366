/*
 * Runnable posted by ChangeChannelAction that shows a short toast: a fixed message followed by the
 * new channel id.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

class ChannelChangedToast implements Runnable {
    final String channelId;
    final ChangeChannelAction action;

    ChannelChangedToast(ChangeChannelAction changeChannelAction, String channelId) {
        this.action = changeChannelAction;
        this.channelId = channelId;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The context comes from the action's activity, so this task depends on the DActivity that
        // created the action.
        Toast.makeText(this.action.activity.context, "\u4fee\u6539\u6e20\u9053\u53f7\u6210\u529f:" + this.channelId, Toast.LENGTH_SHORT).show();
    }
}
