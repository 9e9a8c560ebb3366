/*
 * Posted by DownloadTaskCallback after a -12 failure once storage has room; run hands the task
 * title to DownloadMiddleResolver.onDownloadFailed and never reads callback.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;

class StorageRetryTask implements Runnable {
    final DownloadInfo downloadInfo;
    final DownloadTaskCallback callback;

    StorageRetryTask(DownloadTaskCallback downloadTaskCallback, DownloadInfo downloadInfo) {
        this.callback = downloadTaskCallback;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        DownloadMiddleResolver.onDownloadFailed(this.downloadInfo.title);
    }
}
