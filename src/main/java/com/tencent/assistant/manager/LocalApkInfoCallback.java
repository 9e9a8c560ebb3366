/*
 * Receives the installed package's local APK details, caches them on the self-update manager and
 * starts the self-update check with them.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.localres.callback.LocalApkLoadListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.SelfUpdateEngine;

class LocalApkInfoCallback implements LocalApkLoadListener {
    final SelfUpdateManager manager;
    
    LocalApkInfoCallback(SelfUpdateManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onLocalApkInfo(LocalApkInfo localApkInfo) {
        if (localApkInfo != null) {
            manager.localApkInfo = localApkInfo;
            // Passes the version code, channel, MD5 and force flag. A null result stores nothing
            // and starts no check.
            SelfUpdateEngine.getInstance().checkSelfUpdate(localApkInfo.versionCode, manager.getChannelId(), manager.localApkInfo.apkMd5,manager.isForceCheck());
        }
    }
}
