/*
 * Contract for the callbacks of DownloadManager tasks; a listener knows the task only by the mode
 * and key passed to each call. The final outcome comes from report: DONE becomes onTaskFileReady
 * when start found the file complete and onTaskCompleted after a transfer, STOPPED becomes
 * onTaskPaused, and any other code becomes onTaskFailed. A remove or delete reports nothing.
 */
package com.tencent.download2;

import com.tencent.assistant.net.ConnectionInfo;

/**
 * Engine callbacks, called on worker threads. The first argument is the task's mode; the
 * connection and statistics callbacks are optional.
 */
public interface DownloadListener {
    /** The server answered the task's first request. */
    void onTaskStarted(int mode, String key);

    void onTotalLengthReceived(int mode, String key, long totalLength);

    void onProgressChanged(int mode, String key, long totalLength, long receivedLength, double speed);

    /** The transfer finished and the file is closed. */
    void onTaskCompleted(int mode, String key, String path);

    /** start() found the file already complete; nothing was transferred. */
    void onTaskFileReady(int mode, String key, String path);

    /** errorCode -11: storage missing or not writable, -12: not enough space, others: network or HTTP. */
    void onTaskFailed(int mode, String key, int errorCode, byte[] errorInfo);

    /** The task was stopped; its file and record are kept. */
    void onTaskPaused(int mode, String key);

    /**
     * Empty defaults, so a listener overrides only the details it needs.
     */
    default void onConnected(int mode, String key, long totalLength, String host, long connectTime) {
    }

    /**
     * This callback and onRequestSent pass the url where the others pass the key.
     */
    default void onDnsResolved(int mode, String url, long totalLength, String host, long dnsTime) {
    }

    default void onConnectFailed(int mode, String key, long totalLength, String host, long connectTime, int reason, Throwable error) {
    }

    default void onRequestSent(int mode, String url, long totalLength, String host, long sendTime) {
    }

    default void onCdnInfo(int mode, String key, long totalLength, String host, String extraInfo) {
    }

    default void onDownloadStat(int mode, String key, long totalLength, String host, String refer, long startTime, long finishTime, long copyTime, ConnectionInfo connInfo) {
    }
}
