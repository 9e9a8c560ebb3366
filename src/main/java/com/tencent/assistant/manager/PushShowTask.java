/*
 * Runs on a worker thread to display one push when both today's push limit and the push time
 * window allow it.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.notification.PushNotificationManager;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.XLog;

class PushShowTask implements Runnable {
    final PushInfo pushInfo;
    final PushMessageManager pushManager;

    PushShowTask(PushMessageManager manager, PushInfo msg) {
        super();
        pushManager = manager;
        pushInfo = msg;
    }

    @Override
    public void run() {
        if (pushInfo != null) {
            XLog.v("PushMessageManager", "canSHowpush:" + PushMessageManager.canShowOpPush() + ", isInPushPeriod:" + AppUpdateTimerJob.isInPushPeriod());
            // Recording comes before display, so the show list already counts this push at the
            // next canShowOpPush check. The push is then cached as current, shown as notification
            // 115, and event 1075 is sent. A null push or a failed check does nothing.
            if (PushMessageManager.canShowOpPush() && AppUpdateTimerJob.isInPushPeriod()) {
                pushManager.recordShownPushInfo(pushInfo);
                pushManager.setCurrentPushInfo(pushInfo);
                PushNotificationManager.getInstance().showPushNotification(115, pushInfo);
                XLog.v("PushMessageManager","id:" + (int) pushInfo.id + ", " + "send msg UI_EVENT_PUSH_MESSAGE_NEW");
                AstApp.getInstance().getMessageHandler().sendMessage(AstApp.getInstance().getMessageHandler()
                        .obtainMessage(1075));
            }
        }
    }
}
