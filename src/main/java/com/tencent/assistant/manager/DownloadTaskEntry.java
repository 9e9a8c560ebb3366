/*
 * Queue entry that pairs a DownloadInfo with a state and its proxy; DownloadSchedulerThread reads
 * only downloadInfo from the entries it polls.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;

class DownloadTaskEntry {
    final DownloadProxy proxy;
    DownloadInfo downloadInfo;
    DownloadState state;

    public DownloadTaskEntry(DownloadProxy downloadProxy, DownloadInfo downloadInfo, DownloadState state) {
        this.proxy = downloadProxy;
        this.downloadInfo = downloadInfo;
        this.state = state;
    }
}
