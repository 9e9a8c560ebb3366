package com.tencent.assistant.manager;

import com.tencent.assistant.ViewItem;
import com.tencent.assistant.manager.notification.NotificationHelper;

class DownloadEventListener extends ViewItem {
    final DownloadProxy proxy;

    DownloadEventListener(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void onShow() {
        NotificationHelper.getInstance().setPendingCount(false, 0);
    }

    /**
     * Hiding refreshes the notification, then calls pauseOrResumeAll(true) on the singleton rather
     * than on the held proxy.
     */
    @Override
    public void onHide() {
        NotificationHelper.getInstance().setPendingCount(false, 0);
        DownloadProxy.getInstance().pauseOrResumeAll(true);
    }

    @Override
    public void onBind() {
        // Binding drops the proxy's dialog reference.
        this.proxy.dialog = null;
    }
}
