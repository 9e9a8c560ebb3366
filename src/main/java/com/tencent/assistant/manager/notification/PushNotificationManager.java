/*
 * Singleton front for posting pushes. showPushNotification posts any push, while the static
 * showNotification posts only the push PushMessageManager currently holds and adds stat extras to
 * its tap intent.
 */
package com.tencent.assistant.manager.notification;

import android.os.Bundle;

import com.tencent.assistant.manager.PushMessageManager;
import com.tencent.assistant.protocol.jce.PushInfo;

/**
 * Shows server pushes in the status bar.
 */
public class PushNotificationManager {

    private static PushNotificationManager instance;

    public static synchronized PushNotificationManager getInstance() {
        if (instance == null) {
            instance = new PushNotificationManager();
        }
        return instance;
    }

    public void showPushNotification(int id, PushInfo push) {
        new PushNotification(id, push).show();
    }

    /**
     * Shows the current push (PushMessageManager) if it has the given id; the source, type, extra data
     * and extras go with the intent its tap opens.
     */
    public static void showNotification(int id, long pushId, String source, byte[] extraData, int type, Bundle extras) {
        PushInfo push = PushMessageManager.getInstance().getCurrentPushInfo();
        // A null current push, or one whose id differs from pushId, means the request is stale and
        // nothing is shown.
        if (push == null || push.id != pushId) {
            return;
        }
        PushNotification notification = new PushNotification(id, push);
        notification.extras.putString("push_source", source);
        notification.extras.putByteArray("push_extra_data", extraData);
        notification.extras.putInt("push_type", type);
        // Caller extras are added last, so keys such as push_id or push_source in them overwrite
        // the values set before.
        if (extras != null) {
            notification.extras.putAll(extras);
        }
        notification.show();
    }
}
