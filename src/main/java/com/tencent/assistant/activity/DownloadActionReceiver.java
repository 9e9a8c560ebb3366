/*
 * Broadcast receiver for DActivity that maps three action strings to download maintenance.
 * com.tencent.start triggers the wifi-wise download timer, and com.tencent.delete cleans expired
 * wifi-wise tasks. com.tencent.delete.download deletes every task known to DownloadProxy. Any
 * other action is only logged.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;

import app.tencent.assistant.manager.WifiWiseDownloadManager;

class DownloadActionReceiver extends BroadcastReceiver {
    final DActivity activity;

    DownloadActionReceiver(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        XLog.d(DActivity.TAG, "onreceive|" + intent.getAction());
        if (intent.getAction().equals("com.tencent.start")) {
            WifiWiseDownloadManager.getInstance().onTriggerTime();
            // Returning here keeps the start action from reaching the delete checks below.
            return;
        }
        if (intent.getAction().equals("com.tencent.delete")) {
            WifiWiseDownloadManager.getInstance().cleanExpiredTasks();
        } else if (intent.getAction().equals("com.tencent.delete.download")) {
            // The task list is fetched once, and each task is then deleted by its title in list
            // order.
            ArrayList<DownloadInfo> allTasks = DownloadProxy.getInstance().getAllTasks();
            Iterator<DownloadInfo> it = allTasks.iterator();
            while (it.hasNext()) {
                DownloadInfo next = it.next();
                DownloadProxy.getInstance().deleteDownload(next.title);
            }
        }
    }
}
