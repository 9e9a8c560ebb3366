/*
 * Singleton that keeps whether downloads are waiting and how many, and mirrors that state into one
 * notification under ID_PENDING. setPendingCount stores the pair and redraws, refreshNotification
 * shows or cancels, and cancelAll clears both and every notification. It also decides which pushes
 * are counted or hidden, and manager() is shared with PushNotification.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.DownloadActivity;

/**
 * The status-bar notification of downloads that wait for a (Wi-Fi) network, and the rules for
 * which pushes are shown and counted.
 */
public class NotificationHelper {

    /** Id of the notification of waiting downloads. */
    static final int ID_PENDING = 111;

    private static NotificationHelper instance;

    private boolean pending;
    /**
     * The notification shows only while pending is true and this count is above zero.
     */
    private int pendingCount;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /** pending: downloads wait for a network; count: how many do. */
    public synchronized void setPendingCount(boolean pending, int count) {
        this.pending = pending;
        this.pendingCount = count;
        // A change with pending true may alert again; one with pending false cancels the
        // notification.
        refreshNotification(pending);
    }

    /** Shows the waiting downloads, or removes the notification when none wait; alert lets it tick again. */
    public synchronized void refreshNotification(boolean alert) {
        // For example, pending true with count 0, or pending false with count 3, both remove the
        // notification.
        if (!pending || pendingCount <= 0) {
            cancel(ID_PENDING);
            return;
        }
        Context context = AstApp.getInstance();
        Intent open = new Intent(context, DownloadActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With alert false, setOnlyAlertOnce keeps an update of a showing notification silent,
        // such as a count change. The same request code with FLAG_UPDATE_CURRENT makes each
        // refresh replace the previous tap intent.
        Notification n = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.notification_pending_title, pendingCount))
                .setContentText(context.getString(R.string.notification_pending_text))
                .setOnlyAlertOnce(!alert)
                .setContentIntent(PendingIntent.getActivity(context, ID_PENDING, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager().notify(ID_PENDING, n);
    }

    /** A push without a link is shown but not counted against the daily limit. */
    public boolean isIgnoredPush(String url) {
        return TextUtils.isEmpty(url);
    }

    /** A push whose link names an app ("pkg=") that is already installed is not shown. */
    public boolean isPushSuppressed(String url) {
        try {
            String pkg = Uri.parse(url).getQueryParameter("pkg");
            // getPackageInfo throws for a package that is not installed, so only an installed
            // package named in "pkg" suppresses the push.
            return !TextUtils.isEmpty(pkg) && AstApp.getInstance().getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Exception e) {
            // no link, a link without query, or an app that is not installed
            return false;
        }
    }

    public void cancel(int id) {
        manager().cancel(id);
    }

    public synchronized void cancelAll() {
        pending = false;
        pendingCount = 0;
        // With the state cleared, a later refreshNotification keeps the pending notification
        // cancelled until setPendingCount is called again.
        manager().cancelAll();
    }

    static NotificationManager manager() {
        return (NotificationManager) AstApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
