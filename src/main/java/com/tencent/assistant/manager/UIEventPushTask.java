/*
 * Runs on a worker thread when event 1005 arrives. For a running download with a package name, it
 * shows the cached push whose pkg parameter names that package, unless that push was already shown
 * or ignored. Otherwise it reports why nothing was shown.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.notification.PushNotificationManager;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.report.ReportManager;

class UIEventPushTask implements Runnable {
    
    final DownloadInfo downloadInfo;
    final PushMessageManager pushManager;

    UIEventPushTask(PushMessageManager manager, DownloadInfo dInfo) {
        pushManager = manager;
        downloadInfo = dInfo;
    }

    @Override
    public void run() {
        if (downloadInfo != null && downloadInfo.isRunning() && !TextUtils.isEmpty(downloadInfo.packageName)) {
            boolean isPushShown = false;
            PushInfo pushInfo = JceCacheManager.getInstance().getCachedPushInfo();
            // pushInfo may be null here; that case skips straight to the report, with an id of 0.
            if (pushInfo != null && !pushManager.isPushIdShown(pushInfo.getId())) {// 判断是否是已经展示过的推送
                // 判断推送的包名是否为当前下载的包名
                String pkgName = pushManager.getPkgFromActionUrl(pushInfo.actionUrl);
                // A match is recorded and cached before the notification is shown, and then event
                // 1100 is sent.
                if (downloadInfo.packageName.equals(pkgName)) {
                    pushManager.recordShownPushInfo(pushInfo);
                    pushManager.setCurrentPushInfo(pushInfo);
                    // 走通知栏推送
                    PushNotificationManager.showNotification(115, pushInfo.id, String.valueOf(4),
                            pushInfo.extraData, 4, null);

                    AstApp.getInstance().getMessageHandler()
                            .sendMessage(AstApp.getInstance().getMessageHandler().obtainMessage(1100));
                    isPushShown = true;
                }
            }

            // 未展示推送时上报
            if (!isPushShown) {
                // The report text is "id;package;notShown" or "null;package". The last part
                // repeats the isPushIdShown check, negated.
                String info = pushInfo == null ? "null;" + downloadInfo.packageName : (""
                        + pushInfo.getId() + ";" + downloadInfo.packageName + ";" + !pushManager.isPushIdShown(pushInfo.getId()));
                ReportManager.getInstance().report(2030, 2000, "", 100,
                        pushInfo != null ? pushInfo.getId() : 0, info, null);
            }
        }
    }
}
