/*
 * Builds one push and posts it as a notification under the given id. The tap and the optional
 * button fire the same broadcast to NotificationClickReceiver with the extras and link, so the
 * receiver cannot tell them apart.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.protocol.jce.PushInfo;

/**
 * One push in the status bar: its title and content; a tap, or the button named by the extra
 * "extra_key_3", opens the push's link in the app (NotificationClickReceiver). The extra
 * "extra_key_ticker" is the ticker text.
 */
public class PushNotification {

    private final int id;
    private final PushInfo push;
    /** Added to the intent that opens the link. */
    final Bundle extras = new Bundle();

    public PushNotification(int id, PushInfo push) {
        this.id = id;
        this.push = push;
        extras.putLong("push_id", push.id);
    }

    public void show() {
        Context context = AstApp.getInstance();
        Intent open = new Intent(context, NotificationClickReceiver.class).putExtras(extras)
                .putExtra("link", push.actionUrl == null ? "" : push.actionUrl.url);
        // The request code is the notification id. Pushes with different ids keep separate
        // intents, while a push re-shown under the same id replaces its extras.
        PendingIntent tap = PendingIntent.getBroadcast(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
        String ticker = push.extras == null ? null : push.extras.get("extra_key_ticker");
        String button = push.extras == null ? null : push.extras.get("extra_key_3");
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(push.title)
                .setContentText(push.content)
                .setTicker(TextUtils.isEmpty(ticker) ? push.title : ticker)
                .setAutoCancel(true)
                .setContentIntent(tap);
        if (!TextUtils.isEmpty(button)) {
            builder.addAction(0, button, tap);
        }
        // Posting under an id already shown replaces that notification.
        NotificationHelper.manager().notify(id, builder.build());
    }
}
