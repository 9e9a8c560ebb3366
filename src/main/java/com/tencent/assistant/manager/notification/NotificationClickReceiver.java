/*
 * Broadcast receiver that hands the tapped notification's "link" extra, along with all its extras,
 * to LinkRouter.open.
 */
package com.tencent.assistant.manager.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.link.LinkRouter;

/**
 * A tap on a push notification: opens the push's link (extra "link") in the app, with the other
 * extras of the tap.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The link is null when the intent carries no "link" extra.
        LinkRouter.open(context, intent.getStringExtra("link"), intent.getExtras());
    }
}
