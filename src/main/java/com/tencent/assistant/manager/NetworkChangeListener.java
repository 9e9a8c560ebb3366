/*
 * Drives the self-update download from network events. On a Wi-Fi network that is not a mobile
 * hotspot, it fetches update info if none is known yet; otherwise it starts the download of the
 * current update type. When the network leaves Wi-Fi, it stops a silent download in progress.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateType;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.download2.DownloadManager;

class NetworkChangeListener implements NetworkListener {
    final SelfUpdateManager manager;

    NetworkChangeListener(SelfUpdateManager manager) {
    	this.manager = manager;
    }

    @Override
    public void onNetworkConnected(APN apn) {
        if (apn == APN.WIFI && !NetworkUtil.isMobileHotspot()) {
            if (manager.updateInfo == null) {
                // 还不知道apk信息
                manager.requestUpdateInfo(false);
            } else {
                manager.startDownload(manager.updateType);
            }
        }
    }

    @Override
    public void onNetworkDisconnected(APN current) {
    }

    @Override
    public void onNetworkChanged(APN previous, APN current) {
        if (current == APN.WIFI && !NetworkUtil.isMobileHotspot()) {
            // On a network change only SILENT updates are started, while onNetworkConnected starts
            // any type.
            if (manager.updateType == SelfUpdateType.SILENT) {
                if (manager.updateInfo == null) {
                    // 还不知道apk信息
                    manager.requestUpdateInfo(false);
                } else {
                    manager.startDownload(manager.updateType);
                }
            }
        } else if (current != APN.WIFI) {
            // Needs downloadInfo, whose mode and title identify the task to stop. A NORMAL update
            // is not stopped here.
            if (manager.downloadInfo != null && manager.updateType == SelfUpdateType.SILENT)
                DownloadManager.getInstance().stop(manager.downloadInfo.mode, manager.downloadInfo.title);
        }
    }
}
