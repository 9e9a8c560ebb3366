/*
 * Runs one worker loop that drains the proxy's pending and active queues according to targetState.
 * For DOWNLOADING it discards the active entries and starts one pending task per pass. For PAUSED
 * it discards the pending entries and pauses one active task per pass, announcing the change and
 * saving it. It stops after the pass in which running turns false.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;

class DownloadSchedulerThread extends Thread {
    final DownloadProxy proxy;
    /**
     * Volatile so another thread can clear it; the loop notices only between passes, so a thread
     * waiting on workerLock must also be woken.
     */
    volatile boolean running = true;
    /**
     * Read several times in each pass; the repeated checks just before acting let a change made
     * mid-pass stop a start or a pause.
     */
    volatile DownloadState targetState;

    DownloadSchedulerThread(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void run() {
        while (this.running) {
            // Sleeps only while both queues are empty, so anything enqueueing must notify
            // workerLock. The check is made under workerLock so a notify cannot slip in between.
            // An interrupt falls through and runs one pass.
            synchronized (this.proxy.workerLock) {
                if (this.proxy.isPendingQueueEmpty() && this.proxy.isActiveQueueEmpty()) {
                    try {
                        this.proxy.workerLock.wait();
                        // Woken normally: re-check the queues first
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            DownloadTaskEntry taskEntry;
            // Switching to downloading drops every active-queue entry before the next pending
            // entry is taken.
            if (this.targetState == DownloadState.DOWNLOADING) {
                if (!this.proxy.isActiveQueueEmpty()) {
                    this.proxy.clearActiveQueue();
                }
                taskEntry = this.proxy.pollPendingQueue();
                if (taskEntry != null && taskEntry.downloadInfo != null && this.targetState == DownloadState.DOWNLOADING) {
                    synchronized (this.proxy.pendingLock) {
                        // Only paused, failed or complete tasks are handed to
                        // startDownloadIfNeeded, so a task that is already downloading or queuing
                        // is left alone; currentTaskId records the title first.
                        if (taskEntry.downloadInfo.state == DownloadState.PAUSED || taskEntry.downloadInfo.state == DownloadState.FAIL || taskEntry.downloadInfo.state == DownloadState.COMPLETE) {
                            this.proxy.currentTaskId = taskEntry.downloadInfo.title;
                            DownloadMiddleResolver.startDownloadIfNeeded(taskEntry.downloadInfo);
                        }
                    }
                }
            } else if (this.targetState != DownloadState.PAUSED) {
                continue;
            } else {
                if (!this.proxy.isPendingQueueEmpty()) {
                    this.proxy.clearPendingQueue();
                }
                taskEntry = this.proxy.pollActiveQueue();
                if (taskEntry != null && taskEntry.downloadInfo != null) {
                    synchronized (this.proxy.activeLock) {
                        // Pauses only entries with a non-empty title whose state is downloading,
                        // queuing or complete, and only while targetState is still PAUSED.
                        if (!(TextUtils.isEmpty(taskEntry.downloadInfo.title) || this.targetState != DownloadState.PAUSED || (taskEntry.downloadInfo.state != DownloadState.DOWNLOADING && taskEntry.downloadInfo.state != DownloadState.QUEUING && taskEntry.downloadInfo.state != DownloadState.COMPLETE))) {
                            taskEntry.downloadInfo.state = DownloadState.PAUSED;
                            this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1004, taskEntry.downloadInfo.title));
                            this.proxy.dbHelper.saveDownloadInfo(taskEntry.downloadInfo);
                        }
                    }
                }
            }
        }
    }
}
