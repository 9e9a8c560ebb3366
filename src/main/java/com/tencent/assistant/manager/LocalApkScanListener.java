/*
 * Reacts to local APK events for the download proxy. An install event (status 1) may delete the
 * matching task's file when the delete-after-install setting is on, then marks matching tasks
 * installed and posts messages 1012 and 1010. Status 2 posts 1011. Other statuses, an empty
 * package name and a null task list do nothing.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.callback.LocalApkListenerBase;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;

class LocalApkScanListener extends LocalApkListenerBase {
    final DownloadProxy proxy;

    LocalApkScanListener(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void onLocalApkChanged(LocalApkInfo apk, int status) {
        if (apk != null && !TextUtils.isEmpty(apk.packageName)) {
            ArrayList<DownloadInfo> infos = DownloadProxy.getInstance().getAllTasks();
            if (infos != null) {
                if (status == 1) {
                    if (AppConfig.getInstance().isDeleteApkAfterInstall()) {
                        this.proxy.deleteMatchingTaskFile(apk, infos);
                    }
                    // Message 1012 carries the name returned by markInstalled, while 1010 carries
                    // the APK's own package name.
                    String packageName = this.proxy.markInstalled(apk, infos);
                    this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1012, packageName));
                    this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1010, apk.packageName));
                } else if (status == 2) {
                    this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1011, apk.packageName));
                }
            }
        }
    }

    @Override
    public void onLocalApkLoaded(LocalApkInfo apk) {
        String filePath = LocalApkManager.getInstance().getApkPath(apk);
        // Message 1074 is posted only when the path is empty or null, and it carries that empty
        // value.
        if (TextUtils.isEmpty(filePath)) {
            this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1074, filePath));
        }
    }
}
