/*
 * Dialog item tied to a DownloadProxy: showing and hiding both call setPendingCount(false, 0),
 * hiding also requeues failed tasks, and binding clears the proxy's dialog field.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.ViewItem;
import com.tencent.assistant.manager.notification.NotificationHelper;

class ContinueDownloadDialogItem extends ViewItem {
    /**
     * Set once in the constructor; only onBind uses it.
     */
    final DownloadProxy proxy;

    ContinueDownloadDialogItem(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void onShow() {
        NotificationHelper.getInstance().setPendingCount(false, 0);
    }

    /**
     * Hiding refreshes the notification, then calls requeueFailedTasks(true) on the singleton rather
     * than on the held proxy.
     */
    @Override
    public void onHide() {
        NotificationHelper.getInstance().setPendingCount(false, 0);
        DownloadProxy.getInstance().requeueFailedTasks(true);
    }

    @Override
    public void onBind() {
        // Binding drops the proxy's dialog reference.
        this.proxy.dialog = null;
    }
}
