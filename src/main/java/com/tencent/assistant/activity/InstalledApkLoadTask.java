/*
 * UI-thread step that runs after the local APK list loads. If CompetitiveTabActivity's adapter and
 * view are ready and installed APKs are not yet loaded, it fetches the list once. It then
 * refreshes the adapter with the data engine's items, cards and top items.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.utils.XLog;

class InstalledApkLoadTask implements Runnable {
    final LocalApkListListener listener;

    InstalledApkLoadTask(LocalApkListListener localApkListListener) {
        this.listener = localApkListListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.listAdapter != null && this.listener.activity.viewReady && !this.listener.activity.installedApksLoaded) {
            this.listener.activity.installedApks = LocalApkManager.getInstance().getLocalApkInfos();
            // The loaded flag is set only when the list is non-null, so a null result lets a later
            // load callback try again.
            this.listener.activity.installedApksLoaded = this.listener.activity.installedApks != null;
            XLog.d("devuser", "onLoadInstalledApkSuccess Tab");
            this.listener.activity.listAdapter.refreshData(true, this.listener.activity.dataEngine.getItems(), this.listener.activity.dataEngine.getCards(), this.listener.activity.dataEngine.getTopItems());
            this.listener.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
