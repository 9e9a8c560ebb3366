package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

import java.util.Iterator;

/**
 * Marks every task the proxy holds as failed, by title, on whichever thread runs this.
 */
class DownloadRefreshTask implements Runnable {
    final DownloadProxy proxy;

    DownloadRefreshTask(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void run() {
        Iterator it = this.proxy.getAllTasks().iterator();
        while (it.hasNext()) {
            this.proxy.failDownload(((DownloadInfo) it.next()).title);
        }
    }
}
