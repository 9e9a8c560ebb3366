/*
 * Debug action on DActivity that saves the channel_id parameter to AppConfig and resets Global's
 * channel id. It then posts a confirmation toast to the UI thread.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class ChangeChannelAction implements ParamsCallback {
    final DActivity activity;

    ChangeChannelAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        String channelId = (String) map.get("channel_id");
        AppConfig.getInstance().setChannelId(channelId);
        Global.resetChannelId();
        // runOnUiThread lets the toast be shown whatever thread delivers the parameters.
        this.activity.runOnUiThread(new ChannelChangedToast(this, channelId));
    }
}
