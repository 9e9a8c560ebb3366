/*
 * Runnable that takes every task from the proxy, sorts the list with DownloadInfo's compareTo, and
 * passes each failed task that is not running to DownloadMiddleResolver.requeueDownload. The
 * requeues therefore happen in that sorted order.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Requeues failed tasks in the natural order of DownloadInfo.
 */
class RequeueFailedTasks implements Runnable {
    final DownloadProxy proxy;
    /**
     * When true, a task whose isReady() is true is never requeued, even if it failed.
     */
    final boolean skipReady;

    RequeueFailedTasks(DownloadProxy downloadProxy, boolean skipReady) {
        this.proxy = downloadProxy;
        this.skipReady = skipReady;
    }

    @Override
    public void run() {
        ArrayList<DownloadInfo> tasks = this.proxy.getAllTasks();
        // Sorts the returned list in place, so the first failed task in sort order is requeued
        // first.
        Collections.sort(tasks);
        Iterator it = tasks.iterator();
        while (it.hasNext()) {
            DownloadInfo info = (DownloadInfo) it.next();
            // With skipReady set, tasks reporting isReady() are left alone; otherwise every task
            // is considered.
            if (!this.skipReady || !info.isReady()) {
                // Only tasks that are not running and whose state is FAIL are requeued.
                if (!(info.isRunning() || info.state != DownloadState.FAIL)) {
                    DownloadMiddleResolver.requeueDownload(info);
                }
            }
        }
    }
}
