/*
 * Receives download-engine events keyed by task key, finds the matching DownloadInfo through
 * proxy.getTask and updates its state, failCount and progress. Most handlers then post a numbered
 * message to proxy.messageHandler and persist the task through dbHelper; a key with no task is
 * ignored. The connection, DNS and statistics callbacks do nothing. Failures with codes -12 and
 * -11 also schedule storage handling on the main handler.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadExtraInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.net.ConnectionInfo;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.DownloadListener;

import java.io.File;
import java.io.FileNotFoundException;

class DownloadTaskCallback implements DownloadListener {
    final DownloadProxy proxy;

    DownloadTaskCallback(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void onDownloadStat(int mode, String key, long totalSize, String cdnIp, String refer, long startDownloadTime, long finishDownloadTime, long finishCopyFileTime, ConnectionInfo connInfo) {
    }

    @Override
    public void onCdnInfo(int mode, String key, long totalSize, String cdnIp, String extraInfo) {
    }

    @Override
    public void onTaskFileReady(int mode, String key, String localPath) {
        DownloadInfo downloadInfo = this.proxy.getTask(key);
        if (downloadInfo != null) {
            downloadInfo.state = DownloadState.COMPLETE;
            downloadInfo.failCount = 0;
            // An empty path keeps whatever save path the task already had.
            if (!TextUtils.isEmpty(localPath)) {
                downloadInfo.progress.setSavePath(localPath);
            }
            this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1009, key));
            this.proxy.dbHelper.saveDownloadInfo(downloadInfo);
        }
    }

    @Override
    public void onTaskStarted(int mode, String key) {
        DownloadInfo downloadInfo = this.proxy.getTask(key);
        if (downloadInfo != null) {
            downloadInfo.state = DownloadState.DOWNLOADING;
            downloadInfo.failCount = 0;
            // Message 1001 is posted only when isRunning is false; the state is saved either way.
            if (!downloadInfo.isRunning()) {
                this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1001, key));
            }
            this.proxy.dbHelper.saveDownloadInfo(downloadInfo);
        }
    }

    @Override
    public void onConnected(int mode, String key, long totalSize, String cdnIp, long connetingTime) {
    }

    @Override
    public void onDnsResolved(int mode, String url, long totalSize, String cdnIp, long dnsTime) {
    }

    @Override
    public void onConnectFailed(int mode, String key, long totalSize, String cdnIp, long connectionTime, int progressReason, Throwable error) {
    }

    @Override
    public void onRequestSent(int mode, String url, long totalSize, String cdnIp, long sendRequestCost) {
    }

    @Override
    public void onTotalLengthReceived(int mode, String key, long totalSize) {
        DownloadInfo downloadInfo = this.proxy.getTask(key);
        // The total length is set only once. With no progress object, or a stored total of 0 or
        // less, the new size is stored (for example, 0 becomes 5000), but a stored 5000 is never
        // replaced here.
        if (downloadInfo != null && (downloadInfo.progress == null || downloadInfo.progress.totalLength <= 0)) {
            if (downloadInfo.progress == null) {
                downloadInfo.progress = new DownloadExtraInfo();
            }
            downloadInfo.progress.totalLength = totalSize;
            this.proxy.dbHelper.saveDownloadInfo(downloadInfo);
        }
    }

    @Override
    public void onProgressChanged(int mode, String key, long totalSize, long receiveDataLen, double speed) {
        DownloadInfo downloadInfo = this.proxy.getTask(key);
        if (downloadInfo != null) {
            // Message 1003 marks the first progress after a non-downloading state and is skipped
            // once the task is downloading or isRunning is true.
            if (!(downloadInfo.state == DownloadState.DOWNLOADING || downloadInfo.isRunning())) {
                this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1003, key));
            }
            downloadInfo.state = DownloadState.DOWNLOADING;
            downloadInfo.failCount = 0;
            // progress must already exist, since it is dereferenced without a check; these updates
            // stay in memory because this handler does not save through dbHelper.
            downloadInfo.progress.receivedLength = receiveDataLen;
            downloadInfo.progress.totalLength = totalSize;
            downloadInfo.progress.speed = TextUtil.getSpeed(speed);
            if (!downloadInfo.isRunning()) {
                this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1002, key));
            }
        }
    }

    @Override
    public void onTaskCompleted(int mode, String key, String tempPath) {
        DownloadInfo downloadInfo = this.proxy.getTask(key);
        if (downloadInfo != null) {
            downloadInfo.state = DownloadState.COMPLETE;
            downloadInfo.failCount = 0;
            downloadInfo.progress.setSavePath(tempPath);
            // Completion forces the received length to equal the total, so progress reads as full.
            downloadInfo.progress.receivedLength = downloadInfo.progress.totalLength;
            try {
                downloadInfo.progress.fileMd5 = MD5.getFileMD5(new File(tempPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1009, key));
                this.proxy.dbHelper.saveDownloadInfo(downloadInfo);
            }
        }
    }

    @Override
    public void onTaskFailed(int mode, String key, int errorCode, byte[] errorInfo) {
        XLog.d("downloadpath", "ticketId:" + key + "|" + "onTaskFailed|" + errorCode);
        DownloadInfo downloadInfo = this.proxy.getTask(key);
        if (downloadInfo != null) {
            downloadInfo.state = DownloadState.FAIL;
            this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1006, key));
            // failCount holds the error code itself here, whereas the other handlers reset it to
            // 0.
            downloadInfo.failCount = errorCode;
            this.proxy.dbHelper.saveDownloadInfo(downloadInfo);
        }
        // For -12, the storage path is refreshed and the task looked up again. If its scaled size
        // fits the storage dir, StorageRetryTask reports the failure after 300 ms. Otherwise, if
        // the task is still allowed, every task is disallowed and FunctionUtils.whenSpaceNotEnough
        // runs. A task that is not found or is already disallowed ends here. This branch runs even
        // when the first lookup found no task.
        if (errorCode == -12) {
            ApkStorageSelectorUtil.refreshPath();
            DownloadInfo task = this.proxy.getTask(key);
            if (task == null || !ApkStorageSelectorUtil.isSpaceEnough(task.getScaledSize(), ApkStorageSelectorUtil.getApkStorageDir())) {
                if (task != null && task.isAllowed()) {
                    for (DownloadInfo each : this.proxy.downloadTasks.values()) {
                        each.disallow();
                    }
                    FunctionUtils.whenSpaceNotEnough(key);
                    return;
                }
                return;
            }
            HandlerUtils.getMainHandler().postDelayed(new StorageRetryTask(this, task), 300);
        } else if (errorCode == -11) {
            // For -11, SdcardUnavailableTask is posted to the main handler with no delay.
            HandlerUtils.getMainHandler().post(new SdcardUnavailableTask(this));
        }
    }

    @Override
    public void onTaskPaused(int mode, String key) {
        DownloadInfo downloadInfo = this.proxy.getTask(key);
        if (downloadInfo == null) {
            return;
        }
        // Only queuing or downloading tasks become paused, so a late pause event cannot overwrite
        // a completed or failed state.
        if (downloadInfo.state == DownloadState.QUEUING || downloadInfo.state == DownloadState.DOWNLOADING) {
            downloadInfo.state = DownloadState.PAUSED;
            downloadInfo.failCount = 0;
            if (!downloadInfo.isRunning()) {
                this.proxy.messageHandler.sendMessage(this.proxy.messageHandler.obtainMessage(1004, key));
            }
            this.proxy.dbHelper.saveDownloadInfo(downloadInfo);
        }
    }
}
