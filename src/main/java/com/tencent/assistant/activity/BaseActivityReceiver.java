/*
 * Passes each broadcast it receives to the owning activity's onReceiveBroadcast; the context
 * argument is not used.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseActivityReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    BaseActivityReceiver(BaseActivity baseactivity) {
        this.activity = baseactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onReceiveBroadcast(intent);
    }
}
