/*
 * Mirrors download engine callbacks for the self-update APK onto the manager's downloadInfo and
 * sends UI messages through the manager's handler. For a NORMAL update, the same state and
 * progress are also copied onto the task that DownloadProxy holds for the key, so the regular
 * download list updates too; SILENT updates touch only the manager. The progress, pause, start and
 * length callbacks return at once when downloadInfo is null. A failure is treated as a pause when
 * the target file already exists and as a failure otherwise. Space and storage errors are reported
 * on the main thread.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateType;
import com.tencent.assistant.net.ConnectionInfo;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.download2.DownloadListener;

import java.io.File;

class SelfUpdateDownloadListener implements DownloadListener {
    final SelfUpdateManager manager;

    SelfUpdateDownloadListener(SelfUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected(int downloadType, String key, long totalSize, String url, long proxy) {
    }

    @Override
    public void onDnsResolved(int downloadType, String key, long totalSize, String url, long proxy) {
    }

    @Override
    public void onCdnInfo(int downloadType, String key, long totalSize, String url, String filePath) {
    }

    @Override
    public void onProgressChanged(int downloadType, String key, long totalSize, long currentSize, double speed) {
    	if (manager.downloadInfo == null )
    		return;
        // Message 1030 tells the self-update UI about the new progress. The manager's copy is
        // updated even for silent updates.
        manager.downloadInfo.state = DownloadState.DOWNLOADING;
        manager.downloadInfo.progress.receivedLength = currentSize;
        manager.downloadInfo.progress.totalLength = totalSize;
        // 通知自升级UI
        manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1030, key));
        // 过滤掉静默的情况
        if (manager.updateType == SelfUpdateType.NORMAL) {
            DownloadInfo info = DownloadProxy.getInstance().getTask(key);
            if(info != null) {
                // Message 1003 is sent only on the transition into downloading, before the state
                // is set, while 1002 follows every progress tick.
                if(info.state != DownloadState.DOWNLOADING) {
                    manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1003,key));    
                }
                info.state = DownloadState.DOWNLOADING;
                // A progress tick clears failCount, so earlier failures stop counting once data
                // flows again.
                info.failCount = 0;
                info.progress.receivedLength = currentSize;
                info.progress.totalLength = totalSize;
                info.progress.speed = TextUtil.getSpeed(speed);
                manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1002,key));
            }
        }        
    }

    @Override
    public void onTaskPaused(int downloadType, String key) {
    	if (manager.downloadInfo == null )
    		return;
        // Only a queued or downloading task becomes paused. A pause after completion or failure
        // leaves the state unchanged and sends no 1032 or 1004.
        if (manager.downloadInfo.state == DownloadState.QUEUING || manager.downloadInfo.state == DownloadState.DOWNLOADING) {
            manager.downloadInfo.state = DownloadState.PAUSED;
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1032, key));

            DownloadInfo info = DownloadProxy.getInstance().getTask(key);
            if(info != null) {
                if(info.state == DownloadState.QUEUING || info.state == DownloadState.DOWNLOADING) {
                    info.state = DownloadState.PAUSED;
                    info.failCount = 0;
                    manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1004,key));
                }
            }
        }
    }

    @Override
    public void onTaskStarted(int downloadType, String key) {
    	if (manager.downloadInfo == null )
    		return;
        manager.downloadInfo.state = DownloadState.DOWNLOADING;
        manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1030, key));
        // The state is persisted as the enum ordinal under update_downloadstate.
        AppConfig.getInstance().setValue("update_downloadstate", DownloadState.DOWNLOADING.ordinal());
    }

    @Override
    public void onTotalLengthReceived(int downloadType, String key, long size) {
    	if (manager.downloadInfo == null )
    		return;
        // A positive total already set by a progress tick is kept.
        if (manager.downloadInfo.progress != null && manager.downloadInfo.progress.totalLength <= 0)
            manager.downloadInfo.progress.totalLength = size;
    }

    @Override
    public void onTaskFailed(int downloadType, String key, int error, byte[] extra) {
        if (manager.downloadInfo != null) {
            // Checks the APK path for this package and the update's version code. An existing file
            // is treated as a resumable pause, with the state persisted; a missing file is a
            // failure handed to onDownloadFail.
            String path = DownloadInfo.getFilePath(SimpleDownloadInfo.DownloadType.APK,AstApp.getInstance().getPackageName(), manager.updateInfo.versionCode, 0);
            if (!(new File(path)).exists()) {
                manager.downloadInfo.state = DownloadState.FAIL;
                manager.onDownloadFail();
            } else {
                manager.downloadInfo.state = DownloadState.PAUSED;
                manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1032, key));
                AppConfig.getInstance().setValue("update_downloadstate", DownloadState.PAUSED.ordinal());
            }
        }
        // Errors -12 and -11 are handled after the state change, and even when downloadInfo is
        // null. Their tasks are posted to the main handler.
        if (error == -12) {
            HandlerUtils.getMainHandler().post(new SpaceNotEnoughTask(this,key));
        } else if (error == -11) {
            HandlerUtils.getMainHandler().post(new SdcardUnavailableTask(this));
        }
    }

    @Override
    public void onTaskCompleted(int downloadType, String key, String path) {
        // Called with true here and from onTaskFileReady, so either callback can finish the
        // update. Message 1009 is sent only for a NORMAL update.
        manager.onDownloadSucceed(key, path, true);
        if (manager.updateType == SelfUpdateType.NORMAL) {
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1009, key));
        }
    }

    @Override
    public void onConnectFailed(int downloadType, String key, long size, String url, long proxy, int errorcode, Throwable cause) {
    }

    @Override
    public void onDownloadStat(int downloadType, String key, long oldState, String url, String filePath,
            long totalSize, long currentSize, long statusCode, ConnectionInfo connectionInfo) {
    }

    @Override
    public void onRequestSent(int downloadType, String key, long size, String url, long proxy) {
    }

    @Override
    public void onTaskFileReady(int downloadType, String key, String filePath) {
        manager.onDownloadSucceed(key, filePath, true);
    }
}
