/*
 * Runnable that walks the proxy's task list and hands each task's title to failDownload.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

import java.util.Iterator;

/**
 * Stops every task the proxy holds, by title, and marks the downloading and queued ones failed
 * (failDownload), on whichever thread runs this.
 */
class FailDownloadingTasks implements Runnable {
    final DownloadProxy proxy;

    FailDownloadingTasks(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void run() {
        // getAllTasks is raw, so each element is cast to DownloadInfo; any other type there would
        // throw ClassCastException.
        Iterator it = this.proxy.getAllTasks().iterator();
        while (it.hasNext()) {
            this.proxy.failDownload(((DownloadInfo) it.next()).title);
        }
    }
}
