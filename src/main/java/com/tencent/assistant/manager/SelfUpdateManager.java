/*
 * Checks for, downloads and installs updates of the running app. requestUpdateInfo records whether
 * the user asked and loads this package's local APK info, and the engine callback stores the
 * server's SelfUpdateInfo in updateInfo. startDownload builds or reuses downloadInfo from
 * updateInfo and starts a DownloadTask. Its listener then calls onDownloadSucceed or
 * onDownloadFail, which store the outcome under "update_downloadstate" and post UI updates.
 * updateInfo, downloadInfo, updateType and forceCheck are state shared across these callbacks, so
 * startDownload does nothing until a successful update answer has arrived.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.event.UiMessageHandler;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.silentinstall.PackageServiceProxy;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.download2.DownloadTask;

import java.io.File;
import java.io.Serializable;

/**
 * Updates the store itself: asks the server with this APK's version and md5, downloads the new
 * APK (silently over Wi-Fi, or at the user's request) and installs it.
 */
public class SelfUpdateManager {
    public enum SelfUpdateType {
        NORMAL, SILENT
    }

    public static class SelfUpdateInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public int versionCode;
        public String versionName;
        public String url;
        public String md5;
        public long size;
        public String desc;
        public boolean force;
    }

    private static SelfUpdateManager instance;
    public SelfUpdateInfo updateInfo;
    /**
     * Set by each startDownload; onDownloadSucceed installs only when the latest started download
     * was NORMAL.
     */
    SelfUpdateType updateType = SelfUpdateType.NORMAL;
    DownloadInfo downloadInfo;
    LocalApkInfo localApkInfo;
    UiMessageHandler messageHandler = AstApp.getInstance().getMessageHandler();
    private boolean forceCheck;
    private final NetworkListener networkListener = new NetworkChangeListener(this);
    /**
     * Only a successful answer (errorCode 0) replaces updateInfo; a failed check keeps the
     * previous info, which may still be null.
     */
    private final SelfUpdateCallback engineCallback = new SelfUpdateCallback() {
        @Override
        public void onSelfUpdateInfo(int seq, int errorCode, SelfUpdateInfo info) {
            if (errorCode == 0) {
                updateInfo = info;
            }
        }
    };

    /**
     * The first call constructs the instance, which registers with the update engine and the
     * network monitor; nothing is subscribed before that call.
     */
    public static synchronized SelfUpdateManager getInstance() {
        if (instance == null) {
            instance = new SelfUpdateManager();
        }
        return instance;
    }

    private SelfUpdateManager() {
        SelfUpdateEngine.getInstance().register(engineCallback);
        ApnMonitor.getInstance().addListener(networkListener);
    }

    /**
     * Reads this APK's version and md5 on a worker, then asks the server (LocalApkInfoCallback).
     * force: the user asked, so an available update is offered in a dialog.
     */
    public void requestUpdateInfo(boolean force) {
        forceCheck = force;
        LocalApkManager.getInstance().loadLocalApkInfo(AstApp.getInstance().getPackageName(), new LocalApkInfoCallback(this));
    }

    public String getChannelId() {
        return Global.getChannelId();
    }

    public boolean isForceCheck() {
        return forceCheck;
    }

    public boolean isNeedShowDialog() {
        // True only when update info exists and one of these holds: the check was user-started,
        // the update is forced, or the download finished. A silent check with a non-forced update
        // and no finished download returns false.
        return updateInfo != null && (forceCheck || updateInfo.force
                || (downloadInfo != null && downloadInfo.state == DownloadState.SUCC));
    }

    /**
     * A silent download runs only on Wi-Fi. A file already downloaded completes at once, and a
     * NORMAL update then installs it.
     */
    public void startDownload(SelfUpdateType type) {
        SelfUpdateInfo info = updateInfo;
        if (info == null || (type == SelfUpdateType.SILENT && !NetworkUtil.isWifi())) {
            return;
        }
        updateType = type;
        String pkg = AstApp.getInstance().getPackageName();
        // The existing DownloadInfo is reused while its versionCode matches the offered one, so a
        // retry keeps its URL list even if the server's url changed; a different versionCode
        // replaces it.
        if (downloadInfo == null || downloadInfo.versionCode != info.versionCode) {
            downloadInfo = new DownloadInfo();
            downloadInfo.downloadType = SimpleDownloadInfo.DownloadType.APK;
            downloadInfo.packageName = downloadInfo.title = pkg;
            downloadInfo.appName = AstApp.getInstance().getApplicationInfo().loadLabel(AstApp.getInstance().getPackageManager()).toString();
            downloadInfo.versionCode = info.versionCode;
            downloadInfo.mode = 1;
            downloadInfo.baseSize = info.size;
            downloadInfo.backupUrls.add(info.url);
        }
        // The state is reset to QUEUING on every call, including for a reused info that had
        // already succeeded or failed.
        downloadInfo.state = DownloadState.QUEUING;
        DownloadTask task = new DownloadTask(downloadInfo.mode, downloadInfo.title, downloadInfo.backupUrls);
        // The file location is computed from the package and the offered versionCode and split
        // into the task's directory and file name.
        File file = new File(DownloadInfo.getFilePath(SimpleDownloadInfo.DownloadType.APK, pkg, info.versionCode, 0));
        task.savePath = file.getParent();
        task.fileName = file.getName();
        // Silent downloads run at low priority, user-requested ones as urgent.
        task.priority = type == SelfUpdateType.SILENT ? DownloadTask.PRIORITY.LOW : DownloadTask.PRIORITY.URGENT;
        task.addListener(new SelfUpdateDownloadListener(this));
        task.start();
        HandlerUtils.getMainHandler().post(new UpdateMessageTask(this));
    }

    void onDownloadFail() {
        AppConfig.getInstance().setValue("update_downloadstate", DownloadState.FAIL.ordinal());
        // The message carries the title (the package name set in startDownload), or null when no
        // download was prepared.
        messageHandler.sendMessage(messageHandler.obtainMessage(1032, downloadInfo == null ? null : downloadInfo.title));
    }

    /** install: install now if the user asked for this update (NORMAL). */
    void onDownloadSucceed(String key, String path, boolean install) {
        // A success reported with no prepared download is ignored, and nothing is stored.
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.state = DownloadState.SUCC;
        downloadInfo.progress.setSavePath(path);
        downloadInfo.setFileName(path);
        AppConfig.getInstance().setValue("update_downloadstate", DownloadState.SUCC.ordinal());
        HandlerUtils.getMainHandler().post(new UpdateMessageTask(this));
        // A SILENT download stops at SUCC with its path recorded; installing needs both the
        // install flag and a NORMAL update type. The md5 passed is null if updateInfo is gone.
        if (install && updateType == SelfUpdateType.NORMAL) {
            PackageServiceProxy.getInstance().installFromParams(key, downloadInfo.packageName, downloadInfo.appName, path,
                    downloadInfo.versionCode, updateInfo == null ? null : updateInfo.md5, getChannelId(), downloadInfo.baseSize,
                    false, false);
        }
    }
}
