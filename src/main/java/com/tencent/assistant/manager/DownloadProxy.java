/*
 * Keeps every download task in an in-memory map keyed by its title, mirrors each change into a
 * database table, and drives the download engine to start, queue, pause, fail and delete those
 * tasks. initDownload loads the stored tasks and normalizes their states at startup.
 * updateDownloadState is the main entry point: it starts a download, or queues it once two tasks
 * are already queued or downloading. Bulk pause and resume fill two locked queues that a scheduler
 * thread drains after being woken through workerLock. Network callbacks fail running tasks when
 * WiFi is lost and requeue failed ones on unmetered WiFi, and UI events set install-related
 * states.
 */
package com.tencent.assistant.manager;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.event.UiMessageHandler;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.db.table.DownloadHelperTable;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.DownloadExtraInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.stat.DownloadStatReporter;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.notification.NotificationHelper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.DownloadListener;
import com.tencent.download2.DownloadManager;
import com.tencent.download2.DownloadTask;
import qd.tencent.assistant.e.ToastUtils;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens for the six UI event ids registered in the constructor and for network changes from
 * ApnMonitor; one instance is shared through getInstance.
 */
public class DownloadProxy implements UIEventListener, NetworkListener {
    /**
     * Created lazily under the class lock in getInstance, so the constructor and its listener
     * registrations run at most once.
     */
    static DownloadProxy instance;
    /**
     * The key is DownloadInfo.title, which is also the id passed to the engine, the database and
     * the UI messages. Readers iterate keySet and call get again, so an entry removed by another
     * thread meanwhile comes back null; the counting methods check for that.
     */
    ConcurrentHashMap<String, DownloadInfo> downloadTasks = new ConcurrentHashMap<String, DownloadInfo>();
    /**
     * 本地安装包扫描回调
     */
    private LocalApkScanListener localResListener = new LocalApkScanListener(this);


    // 继续下载提示框
    Dialog dialog = null;
    // 主动下载线程
    private DownloadSchedulerThread workerThread = new DownloadSchedulerThread(this);
    /**
     * Starts as an empty string so hasPausedTask can call equals on it. A task whose title matches
     * it is counted there even if it also sits in the pending queue.
     */
    String currentTaskId = "";

    /**
     * Volatile so isInitialized on other threads sees the value written at the end of
     * initDownload.
     */
    private volatile boolean initialized = false; // 初始化标记

    // 下载回调
    public DownloadListener downloadListener = new DownloadTaskCallback(this);

    // 当前网络类型
    APN currentApn = APN.NO_NETWORK;

    /**
     * workerLock is only used to notify the scheduler in notifyWorker. pendingLock guards
     * pendingTasks and activeLock guards activeTasks; every access to a queue should hold its own
     * lock, as the helper methods at the end of the class do.
     */
    Object workerLock = new Object(), pendingLock = new Object(), activeLock = new Object();
    /** 等待恢复下载的任务队列 */
    private ArrayList<DownloadTaskEntry> pendingTasks = new ArrayList<DownloadTaskEntry>();
    /** 等待暂停的任务队列 */
    private ArrayList<DownloadTaskEntry> activeTasks = new ArrayList<DownloadTaskEntry>();

    /**
     * Both values are taken from the application object at construction, so it must exist before
     * the first getInstance call.
     */
    UiMessageHandler messageHandler = AstApp.getInstance().getMessageHandler();
    DownloadHelperTable dbHelper = new DownloadHelperTable(AstApp.getInstance());

    /**
     * 注册本地安装包扫描、网络切换和安装事件监听
     */
    private DownloadProxy() {
        // 注册本地应包扫描器
        if (localResListener != null) {
            // Lets the local package scanner report back through localResListener, which holds a
            // reference to this proxy.
            LocalApkManager.getInstance().register(localResListener);
        }
        // 注册网络切换监听器
        ApnMonitor.getInstance().addListener(this);

        // 注册事件监听
        AstApp.getInstance().getChannelObserver().addUIEventListener(1022, this);
        // The six ids registered here, 1022 to 1027, are the ones handleUIEvent switches on; 1025
        // and 1026 are received there but change no state.
        AstApp.getInstance().getChannelObserver().addUIEventListener(1023, this);
        AstApp.getInstance().getChannelObserver().addUIEventListener(1024, this);
        AstApp.getInstance().getChannelObserver().addUIEventListener(1025, this);
        AstApp.getInstance().getChannelObserver().addUIEventListener(1026, this);
        AstApp.getInstance().getChannelObserver().addUIEventListener(1027, this);
    }

    /**
     * 获取下载管理器实例
     */
    public synchronized static DownloadProxy getInstance() {
        // Because this method is synchronized, two threads racing here still build only one proxy.
        if (instance == null) {
            instance = new DownloadProxy();
        }
        return instance;
    }

    /*****************************************
     * 初始化验证方法
     *******************************************/
    public void initDownload() {
        XLog.i("DownloadProxy", "initDownload");
        // A null result marks the proxy initialized and returns before the try block. On this path
        // message 1040 is not sent and AutoUpdateAppManager is not touched.
        ArrayList<DownloadInfo> listData = dbHelper.loadAll();
        if (listData == null) {
            initialized = true;
            return;
        }

        try {
            // Sorting by the natural order of DownloadInfo fixes the order of saves and 1014
            // messages. When two rows share a title, the later one overwrites the earlier one in
            // the map.
            Collections.sort(listData);
            for (DownloadInfo downloadInfo : listData) {
                boolean needSave = false;
                // 修复没有下载大小的任务
                if (downloadInfo.progress == null || downloadInfo.progress.threshold <= 0) {
                    needSave = true;
                    if (downloadInfo.progress == null) {
                        downloadInfo.progress = new DownloadExtraInfo();
                    }

                    downloadInfo.progress.threshold = DownloadInfo.randomThreshold(downloadInfo);
                }

                // 等待和下载中的任务直接改为失败
                if (downloadInfo.state == DownloadState.QUEUING
                        || downloadInfo.state == DownloadState.DOWNLOADING) {
                    // After a restart the engine runs none of these tasks, so a queued or
                    // downloading row is stored as failed.
                    downloadInfo.state = DownloadState.FAIL;
                    needSave = true;
                }

                // 完成状态的任务重设为暂停
                if (downloadInfo.state == DownloadState.COMPLETE) {
                    // needSave is not set here, so this change is written only if another rule in
                    // this loop also saves the row.
                    downloadInfo.state = DownloadState.PAUSED;
                }
                // 下载文件无效时重置进度，非成功或失败的任务改为暂停
                if (!isDownloadFileValid(downloadInfo)) {
                    downloadInfo.progress.receivedLength = 0;
                    if (downloadInfo.state != DownloadState.SUCC && downloadInfo.state != DownloadState.FAIL) {
                        downloadInfo.state = DownloadState.PAUSED;
                    }

                    // installMode 1 builds the cleanup task from mirrorUrls, while other modes use
                    // backupUrls.
                    if (downloadInfo.installMode == 1) {
                        DownloadTask task = new DownloadTask(downloadInfo.mode, downloadInfo.title,
                                downloadInfo.mirrorUrls);
                        task.clearFiles();
                    } else {
                        DownloadTask task = new DownloadTask(downloadInfo.mode, downloadInfo.title,
                                downloadInfo.backupUrls);
                        task.clearFiles();
                    }
                }

                if (needSave) {
                    dbHelper.saveDownloadInfo(downloadInfo);
                }

                // 加入任务表
                downloadTasks.put(downloadInfo.title, downloadInfo);

                if (!downloadInfo.isRunning()) {
                    // One 1014 message with no payload is sent for each loaded task that is not
                    // running.
                    messageHandler.sendMessage(messageHandler.obtainMessage(1014, null));
                }
            }
        } catch (Exception e) {
            // Errors are swallowed, so one bad row can skip the rest of the list. The finally
            // block still marks initialization done and broadcasts 1040.
            e.printStackTrace();
        } finally {
            // 通知初始化完成
            initialized = true;
            messageHandler.sendMessage(messageHandler.obtainMessage(1040, null));
            // The AutoUpdateAppManager singleton is obtained and discarded, only after the task
            // map has been filled.
            AutoUpdateAppManager.getInstance();

        }
    }

    /**
     * 返回是否有效下载文件：已安装的任务总是有效；成功状态的任务以文件是否存在为依据；
     * 其他状态的任务文件不存在或者修改时间不同即为无效文件
     * 
     * @param downloadInfo
     * @return
     */
    public boolean isDownloadFileValid(DownloadInfo downloadInfo) {
        boolean isValid = false;
        // The do-while(false) acts as a block that can be left early: the continue below jumps to
        // the false condition and exits with isValid still false, so a null task is invalid.
        do {
            if (downloadInfo == null)
                continue;

            if (downloadInfo.state == DownloadState.INSTALLED) {
                isValid = true;
            } else {
                if (downloadInfo.state == DownloadState.SUCC) {
                    String path = downloadInfo.getAppFilePath();
                    if (!TextUtils.isEmpty(path)) {
                        isValid = new File(path).exists();
                    }
                } else {
                    // Tasks that are not installed and not SUCC are checked against their partial
                    // file. Progress is read without a null check, so callers must ensure it
                    // exists, as initDownload does. Example: lastModified 1000 against a stored
                    // 1000 is valid, while 999, or a stored 0, is invalid.
                    String fileName = downloadInfo.resolveFileName();
                    if (!TextUtils.isEmpty(fileName)) {
                        File file = new File(fileName);
                        if (file.exists() && downloadInfo.progress.modifiedTime > 0) {
                            isValid = file.lastModified() == downloadInfo.progress.modifiedTime;
                        }
                    }
                }
            }
        } while (false);

        return isValid;
    }

    /**
     * 添加一个下载实例，返回添加状态，该状态为true则表示当前没有这个下载任务
     */
    private boolean addDownloadTask(DownloadInfo info) {
        // Returns true only when the title was absent. updateDownloadState uses that to send the
        // new-task messages once. Each new task also gets a TaskFilterManager filter built from
        // its package and version.
        boolean flag = false;
        try {
            if (!downloadTasks.containsKey(info.title)) {
                downloadTasks.put(info.title, info);
                TaskFilterManager.getInstance().addFilter(info.title, info.packageName, info.versionCode, 0);
                flag = true;

            }
        } catch (NullPointerException e) {
            // ConcurrentHashMap throws NullPointerException on a null key, so a task with a null
            // title lands here and is reported as not added.
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 删除一个下载任务，并返回该任务实例
     */
    private DownloadInfo removeDownloadTask(String key) {
        DownloadInfo downloadTask = null;
        try {
            // remove(null) also throws, which ends in the catch with a null result. The filter is
            // dropped only when a task was actually removed.
            downloadTask = downloadTasks.remove(key);
            if (downloadTask != null)
                TaskFilterManager.getInstance().removeFilter(key);
        } catch (NullPointerException e) {
            downloadTask = null;
        }
        return downloadTask;
    }

    /******************************************
     * 用户操作，包括停止，开始，失败和删除
     ******************************************/
    /**
     * 更新任务状态，如果没有该任务就自动创建一个任务
     */
    public void updateDownloadState(DownloadInfo info, DownloadState state) {
        XLog.v("DownloadProxy", "url" + (info != null ? info.backupUrls : null));
        // Any open continue-download dialog is dismissed before the request is checked, even if
        // the request is then rejected.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        // 只有必要参数都在的情况下，才允许下载
        if (info == null || info.appId <= 0 || TextUtils.isEmpty(info.appName)
                || info == null || TextUtils.isEmpty(info.title)) {
            return;
        }

        // The first queue time is kept across retries and is set only when none has been stored.
        if (info.queueTime <= 0) {
            info.queueTime = System.currentTimeMillis();
        }
        info.allow();

        // 本地已有相同版本的安装包时直接标记为成功
        String installedCmpFile = LocalApkManager.getInstance().findInstalledPath(info.packageName, info.versionCode,
                info.patchVersion);
        // A matching local package skips the download completely: the task points at that file,
        // becomes SUCC with failCount 0, is saved and announced with 1005.
        if (installedCmpFile != null) {
            info.failCount = 0;
            info.installMode = 0;
            info.setFileName(installedCmpFile);
            info.resumePos = System.currentTimeMillis();
            info.state = DownloadState.SUCC;
            saveTask(info);
            messageHandler.sendMessage(messageHandler.obtainMessage(1005, info.title));
            return;
        }

        // Same threshold repair as in initDownload, applied before any branch reads progress.
        if (info.progress == null || info.progress.threshold <= 0) {
            if (info.progress == null) {
                info.progress = new DownloadExtraInfo();
            }
            info.progress.threshold = DownloadInfo.randomThreshold(info);
        }

        // 移除旧版本
        if (info.isAllocated()) {
            // An older version stored under the same title is cancelled with forced file cleanup.
            // When the stored entry is this same object, the version numbers are equal and nothing
            // is cancelled.
            DownloadInfo outdatedTask = getTask(info.title);

            if (outdatedTask != null) {
                if (outdatedTask.versionCode < info.versionCode) {
                    getInstance().cancelDownload(outdatedTask.title, true);
                }
            }

            if (info.installMode == 1) {
                // info is replaced with the refreshed object, and every later step works on that
                // object. If no prepared file exists but backup URLs do, the task falls back to
                // mode 1 with installMode 0, is saved, and 1045 is sent with its title in an
                // array.
                info = AppStateCalculator.refreshInfo(info);
                boolean isReady = !TextUtils.isEmpty(info.filePath)
                        && new File(info.filePath).exists();
                if (!isReady && TextUtil.listStringNotNull(info.backupUrls)) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1045, new String[] {
                        info.title
                    }));
                    info.mode = 1;
                    info.installMode = 0;
                    dbHelper.saveDownloadInfo(info);
                }
            }
        }

        // 移除旧版本
        List<DownloadInfo> downloadTask = getInstance().getTasksByPackage(info.packageName);
        if (downloadTask != null && downloadTask.size() > 0) {
            for (DownloadInfo di : downloadTask) {
                if (di.versionCode < info.versionCode) {
                    getInstance().cancelDownload(di.title, true);
                }
            }
        }

        // 下载中、等待中、失败的任务或要求下载时重新启动下载
        if (info.state == DownloadState.DOWNLOADING || info.state == DownloadState.QUEUING
                || info.state == DownloadState.FAIL || state == DownloadState.DOWNLOADING) {
            ArrayList<String> urls = new ArrayList<String>();
            // Mode 3 takes the mirror list, and every other mode takes the backup list.
            if (info.mode == 3) {
                // 多镜像下载采用多镜像地址
                urls.addAll(info.mirrorUrls);
            } else {
                urls.addAll(info.backupUrls);
            }

            // The version fields are copied into statInfo before the report, so the report carries
            // the current version data.
            info.statInfo.appVersionId = info.appVersionId;
            info.statInfo.versionCode = info.versionCode;
            info.statInfo.channelId = info.channelId;
            info.statInfo.patchVersion = info.patchVersion;
            DownloadStatReporter.getInstance().reportDownload(info.appId, (byte) info.mode, info.title,
                    info.interval, info.statInfo);
            /* 创建一个下载任务 */
            DownloadTask task = new DownloadTask(info.mode, info.title, urls);
            /* 设置路径和文件名 */

            XLog.d("dl_debug", "proxy:download type = " + info.mode);
            // When the engine has no stored path or name for this task, they are derived from
            // download type, package, version and patch.
            if (TextUtils.isEmpty(task.savePath) || TextUtils.isEmpty(task.fileName)) {
                task.savePath = DownloadInfo.getDynamicApkDir();
                task.fileName = DownloadInfo.getSaveFileName(info.downloadType, info.packageName, info.versionCode,
                        info.patchVersion);
            }

            task.priority = info.getPriority();

            // 设置文件名，保证与下载一致
            info.setFileName(task.getFileName());

            /* 添加下载监听回调和状态上报监听回调 */
            task.addListener(downloadListener);
            task.addListener(DownloadStatReporter.getInstance());
            /* 启动下载任务 */
            boolean added = addDownloadTask(info);
            task.start();

            // This zeroes receivedLength when the temporary file has gone.
            clearInvalidFileSize(info);

            // 下载中的任务达到2个时排队，否则直接开始下载
            if (DownloadManager.getInstance().isDownloading(info.mode, info.title) || getDownloadingCount() < 2) {
                // 1003 marks the move into downloading, and 1002 follows every time the task lands
                // in DOWNLOADING. All messages in this block are skipped while isRunning() is
                // true.
                if (info.state != DownloadState.DOWNLOADING && !info.isRunning()) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1003, info.title));
                }

                info.state = DownloadState.DOWNLOADING;
                if (!info.isRunning()) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1002, info.title));
                }

            } else {
                info.state = DownloadState.QUEUING;
                if (!info.isRunning()) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1007, info.title));
                }

            }

            // 添加到任务管理器中，并发送通知
            if (added) {
                if (info.isAllocated() && !info.isRunning()) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1020));
                }
                if (!info.isRunning()) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1014, info));

                }
            }

            // Saved on every path of this branch, so the chosen state and file name survive a
            // restart.
            dbHelper.saveDownloadInfo(info);

        }
        // 已完成的任务根据文件校验结果更新状态
        else if (info.state == DownloadState.COMPLETE) {
            // While DownloadMiddleResolver is still working on the title, the task stays COMPLETE;
            // otherwise validation decides between SUCC and PAUSED.
            if (!DownloadMiddleResolver.isInProgress(info.title)) {
                if (DownloadMiddleResolver.validateApkWithGuard(info.title)) {
                    info.state = DownloadState.SUCC;
                } else {
                    info.state = DownloadState.PAUSED;
                }
            }

            // The add result is ignored here: an existing entry is kept, and only a new title gets
            // a filter.
            addDownloadTask(info);
            dbHelper.saveDownloadInfo(info);

        }
    }

    /**
     * 临时文件不存在时，将已下载的大小清零
     * 
     * @param downloadInfo
     */
    private void clearInvalidFileSize(DownloadInfo downloadInfo) {
        if (downloadInfo.progress != null) {
            String filePath = downloadInfo.progress.getFilePath();
            if (!TextUtils.isEmpty(filePath) && !new File(filePath).exists()) {
                downloadInfo.progress.receivedLength = 0L;
            }
        }
    }

    public boolean pauseDownload(String taskId) {
        // Failed tasks keep their FAIL state on this path.
        return pauseDownloadIfAllowed(taskId, false);
    }

    /**
     * 暂停任务；ignoreFailState 为 true 时，失败状态的任务也会重置为暂停
     */
    public boolean pauseDownloadIfAllowed(String taskId, boolean ignoreFailState) {
        boolean set = false;
        if (!TextUtils.isEmpty(taskId)) {
            DownloadInfo task = getTask(taskId);
            if (task != null) {
                // 从下载器下载列表中移除该任务，使得其真正暂停下载
                DownloadManager.getInstance().stop(task.mode, taskId);

                // 将该任务标记为暂停
                if (task.state == DownloadState.DOWNLOADING || task.state == DownloadState.QUEUING
                        || task.state == DownloadState.COMPLETE
                        || (ignoreFailState && task.state == DownloadState.FAIL)) {
                    // Pausing also clears the failure count and retry data, so a later resume
                    // starts with no failure history.
                    task.state = DownloadState.PAUSED;
                    task.failCount = 0;
                    task.clearRetry();
                    if (!task.isRunning()) {
                        messageHandler.sendMessage(messageHandler.obtainMessage(1004, task.title));
                    }
                    dbHelper.saveDownloadInfo(task);
                    set = true;
                }
            }
        }
        return set;
    }

    /**
     * 删除一个下载任务，未安装的任务会同时删除已下载的文件
     * 
     * @param taskId 任务ID
     * @return 任务ID非空时返回true
     */
    public boolean deleteDownload(String taskId) {
        // Returns true for any non-empty id, even if no task with that id existed.
        if (!TextUtils.isEmpty(taskId)) {
            DownloadInfo downloadInfo = removeDownloadTask(taskId);
            if (downloadInfo != null) {
                // 取消下载任务
                DownloadManager.getInstance().stop(downloadInfo.mode, taskId);

                // 如果没有安装过，从失败到下载成功之间的所有状态都应该被删除。
                if (isNotInstalled(downloadInfo)) {
                    DownloadManager.getInstance().delete(downloadInfo.mode, taskId);

                    // installMode为1时删除安装文件
                    if (downloadInfo.installMode == 1) {
                        deleteInstallFile(downloadInfo);
                    }

                } else {
                    DownloadManager.getInstance().remove(downloadInfo.mode, taskId);
                }

                // installMode为1时删除下载文件
                if (downloadInfo.installMode == 1) {
                    deleteDownloadFile(downloadInfo);
                }

                // The database row goes last, and 1021 is sent only for tasks where isAllocated()
                // is true and isRunning() is false.
                dbHelper.delete(taskId);
                if (downloadInfo.isAllocated() && !downloadInfo.isRunning()) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1021, taskId));
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 移除任务；forceClean 为 true 时无论是否安装过都删除已下载的文件
     * 
     * @param taskId 任务ID
     * @param forceClean 是否强制删除文件
     */
    public void cancelDownload(String taskId, boolean forceClean) {
        // Same as removeTask without any toast.
        this.removeTask(taskId, forceClean, false);
    }

    /**
     * 移除任务；forceClean 为 true 时无论是否安装过都删除已下载的文件
     * 
     * @param taskId 任务ID
     * @param forceClean 是否强制删除文件
     * @param showToast 删除文件时是否在主线程给出提示
     */
    public void removeTask(String taskId, boolean forceClean, boolean showToast) {
        // showToast only controls the main-thread toast, and only in the branch that deletes
        // files. SUCC tasks toast one package of baseSize, and all others show the app name.
        if (!TextUtils.isEmpty(taskId)) {
            // Unlike deleteDownload, the forceClean flag can delete files of installed tasks, the
            // database row is removed before the download file, and 1008 with the removed task
            // object is always sent at the end.
            DownloadInfo task = removeDownloadTask(taskId);
            if (task != null) {
                DownloadManager.getInstance().stop(task.mode, taskId);
                // 如果没有安装过，从失败到下载成功之间的所有状态都应该被删除。需要区分情况
                if (forceClean || isNotInstalled(task)) {
                    DownloadManager.getInstance().delete(task.mode, taskId);
                    if (showToast) {
                        if (task.state == DownloadState.SUCC) {
                            showApkDeleteToast(1, task.baseSize);
                        } else {
                            showDeleteToast(task);
                        }
                    }

                    // installMode为1时删除安装文件
                    if (task.installMode == 1) {
                        deleteInstallFile(task);
                    }

                } else {
                    DownloadManager.getInstance().remove(task.mode, taskId);
                }

                dbHelper.delete(taskId);
                // installMode为1时删除下载文件
                if (task.installMode == 1) {
                    deleteDownloadFile(task);
                }

                if (task.isAllocated() && !task.isRunning()) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1021, taskId));
                }
                messageHandler.sendMessage(messageHandler.obtainMessage(1008, task));
            }
        }
    }

    /**
     * 只要不处于安装/安装完成/成功，就都意味着未安装，未安装的任务在移除的时候，应该要彻底删除已经下载的本地文件
     * 
     * @param task
     * @return
     */
    private boolean isNotInstalled(DownloadInfo task) {
        // Example: FAIL, PAUSED, QUEUING, COMPLETE and ILLEGAL all count as not installed, so
        // removal deletes their files.
        return !(task.state == DownloadState.SUCC || task.state == DownloadState.INSTALLING || task.state == DownloadState.INSTALLED);
    }

    /**
     * 删除任务的安装文件
     * 
     * @param task
     */
    private void deleteInstallFile(DownloadInfo task) {
        if (task != null) {
            // The install file lives at the dynamic APK path, which differs from the download file
            // resolved in deleteDownloadFile. A failed delete is ignored.
            String install = task.getDynamicApkPath();
            if (!TextUtils.isEmpty(install)) {
                File installFile = new File(install);
                if (installFile.exists()) {
                    installFile.delete();
                }
            }
        }
    }

    /**
     * 删除任务的下载文件
     */
    private void deleteDownloadFile(DownloadInfo task) {
        if (task != null) {
            // Uses the same resolveFileName path that isDownloadFileValid checks for unfinished
            // tasks. A failed delete is ignored.
            String fileName = task.resolveFileName();
            if (!TextUtils.isEmpty(fileName)) {
                File f = new File(fileName);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /*****************************************
     * 读取并管理下载任务
     *******************************************/
    /**
     * 获取当前任务实例
     */
    public DownloadInfo getTask(String key) {
        // The emptiness check keeps null away from ConcurrentHashMap.get, which would throw.
        if (!TextUtils.isEmpty(key)) {
            return downloadTasks.get(key);
        } else {
            return null;
        }
    }

    /**
     * 获取当前任务实例
     */
    public DownloadInfo getTaskForApp(SimpleAppModel sm) {
        DownloadInfo task = null;
        if (sm != null) {
            // A task found by download tag has its app model cleared. The model is attached again
            // only for the one package named here, and only when the version ids differ.
            String taskKey = sm.getDownloadTag();
            task = getTask(taskKey);

            if (task != null) {
                // 清除关联的appmodel
                task.setAppModel(null);
                if ("com.tencent.mtt".equals(task.packageName) && task.appVersionId != sm.appVersionId) {
                    task.setAppModel(sm);
                }
            } else {
                // 按包名和版本查找任务
                task = this.findTaskByVersion(sm.packageName, sm.versionCode, sm.patchVersion);
            }
        }

        return task;
    }

    // 根据包名和版本号查找任务
    public DownloadInfo findTaskByVersion(String packageName, int versionCode, int patchVersion) {
        DownloadInfo info = null;

        List<DownloadInfo> downloadTask = this.getTasksByPackage(packageName);
        if (downloadTask == null || downloadTask.size() == 0)
            return null;

        for (DownloadInfo dInfo : downloadTask) {
            // A task matches if its versionCode is higher, or if it is equal and the patch matches
            // or is at least as high with both patches positive. Example: a request for 10 patch 2
            // matches 11 with any patch and 10 patch 3, but not 10 patch 0. The first match in map
            // order wins.
            if ((dInfo.versionCode > versionCode)
                    || (dInfo.versionCode >= versionCode && (dInfo.patchVersion == patchVersion || (dInfo.patchVersion > 0
                            && patchVersion > 0 && dInfo.patchVersion >= patchVersion)))) {
                return dInfo;
            }
        }

        // info is never assigned, so reaching this point always returns null.
        return info;
    }

    /**
     * 查询某包名是否已下载完成，一般用于安装
     * 
     * @param packageName
     * @return
     */
    public boolean isDownloadReady(String packageName) {
        List<DownloadInfo> downloadTask = this.getTasksByPackage(packageName);

        if (downloadTask == null || downloadTask.size() == 0)
            return false;

        for (DownloadInfo dInfo : downloadTask) {
            // A task counts as ready only when it is SUCC and its target file really exists on
            // disk.
            if (dInfo != null && dInfo.state == DownloadState.SUCC
                    && FileUtil.isFileExist(dInfo.getTargetPath())) {
                return true;
            }
        }

        return false;
    }

    public List<DownloadInfo> getTasksByPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // Returns null for an empty package name or an empty map, but an empty list when tasks
            // exist and none match; callers check for both.
            ArrayList<DownloadInfo> list = getAllTasks();
            if (!list.isEmpty()) {
                List<DownloadInfo> tasks = new ArrayList<DownloadInfo>();

                for (DownloadInfo info : list) {
                    // Entries may be null when removed concurrently, hence the check. A task with
                    // a null packageName would throw here.
                    if (info != null && info.packageName.equals(packageName)) {
                        tasks.add(info);
                    }
                }

                return tasks;
            }
        }

        return null;
    }

    /**
     * Unlike addDownloadTask, this overwrites an existing entry and registers no filter.
     */
    public void saveTask(DownloadInfo downloadInfo) {
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.title)) {
            downloadTasks.put(downloadInfo.title, downloadInfo);
            dbHelper.saveDownloadInfo(downloadInfo);
        }
    }

    /**
     * 是否有不在暂停队列中的下载中或等待中的任务
     * 
     * @return
     */
    public boolean hasDownloadingTask() {

        boolean hasDownloadingTask = false;
        if (downloadTasks == null)
            return hasDownloadingTask;

        for (DownloadInfo downloadInfo : downloadTasks.values()) {

            // Returns true at the first queued or downloading task that is not already waiting in
            // the pause queue. The lock is held only while scanning that queue.
            if (DownloadState.DOWNLOADING == downloadInfo.state
                    || DownloadState.QUEUING == downloadInfo.state) {

                boolean isCurTask = false;
                synchronized (activeLock) {
                    for (DownloadTaskEntry taskEntry : activeTasks) {
                        DownloadInfo currentTask = taskEntry.downloadInfo;
                        if (currentTask.title.equals(downloadInfo.title)) {
                            isCurTask = true;
                            break;
                        }
                    }
                }
                if (isCurTask) {
                    continue;
                }
                if (DownloadState.DOWNLOADING == downloadInfo.state
                        || DownloadState.QUEUING == downloadInfo.state) {
                    return true;
                }
            }

        }

        return hasDownloadingTask;
    }

    /**
     * 是否有不在恢复队列中的暂停或失败任务
     * 
     * @return
     */
    public boolean hasPausedTask() {
        boolean hasPausedTask = false;
        if (downloadTasks == null || downloadTasks.values() == null)
            return hasPausedTask;

        for (DownloadInfo downloadInfo : downloadTasks.values()) {

            if (SimpleDownloadInfo.DownloadState.PAUSED == downloadInfo.state
                    || downloadInfo.state == DownloadState.FAIL) {

                // Tasks already waiting in the resume queue are skipped, except the one whose
                // title equals currentTaskId, which is always counted.
                boolean isCurTask = this.currentTaskId.equals(downloadInfo.title);
                if (isCurTask == false) {
                    synchronized (pendingLock) {
                        for (DownloadTaskEntry taskEntry : pendingTasks) {
                            DownloadInfo currentTask = taskEntry.downloadInfo;
                            if (currentTask.title.equals(downloadInfo.title)) {
                                isCurTask = true;
                                break;
                            }
                        }
                    }
                } else {
                    isCurTask = false;
                }

                if (true == isCurTask) {
                    continue;
                }

                if (SimpleDownloadInfo.DownloadState.PAUSED == downloadInfo.state
                        || downloadInfo.state == DownloadState.FAIL) {
                    hasPausedTask = true;
                    break;
                }
            }
        }

        return hasPausedTask;
    }

    public ArrayList<DownloadInfo> getAllTasks() {
        ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
        // Returns a snapshot list. A key removed while copying adds a null element, which the
        // package search skips.
        for (String key : downloadTasks.keySet()) {
            tasks.add(downloadTasks.get(key));
        }

        return tasks;
    }

    public int getTaskCount() {
        // The map is created with the object and never reassigned here, so the in-memory count is
        // what gets returned.
        return downloadTasks != null ? downloadTasks.size() : dbHelper.count();
    }

    /**
     * 在后台线程中将下载中或等待中的任务标记为失败
     */
    public void failDownloadingTasks() {
        // Runs in the background, so network callbacks return right away and the states change
        // later.
        TemporaryThreadManager.get().start(new FailDownloadingTasks(this));
    }

    /**
     * 将下载中或等待中的任务标记为失败
     */
    public boolean failDownload(String key) {
        if (!TextUtils.isEmpty(key)) {
            DownloadInfo task = getTask(key);
            if (task != null) {
                // 从下载器下载列表中移除该任务，使得其真正停止下载
                DownloadManager.getInstance().stop(task.mode, key);
                // 将该任务标记为失败
                if (task.state == DownloadState.DOWNLOADING || task.state == DownloadState.QUEUING) {
                    task.state = DownloadState.FAIL;
                    messageHandler.sendMessage(messageHandler.obtainMessage(1006, task.title));
                    dbHelper.saveDownloadInfo(task);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 在后台线程中重新排队失败的任务
     * 
     * @param skipReady
     */
    public boolean requeueFailedTasks(boolean skipReady) {
        // Always returns true because the requeue runs later on another thread; skipReady is
        // passed through unchanged.
        TemporaryThreadManager.get().start(new RequeueFailedTasks(this, skipReady));
        return true;
    }

    /**
     * 将与本地安装包包名和版本号一致的任务标记为已安装，返回该任务ID
     * 
     * @param localApkInfo
     * @param downloadInfos
     * @return
     */
    String markInstalled(LocalApkInfo localApkInfo, ArrayList<DownloadInfo> downloadInfos) {
        String curKey = "";
        // Matches package and version but ignores patchVersion. Only INSTALLING or SUCC becomes
        // INSTALLED, yet the first match is saved in every case. Returns an empty string when
        // nothing matches.
        for (DownloadInfo downloadInfo : downloadInfos) {
            // 记录当前任务
            if (downloadInfo.packageName.equals(localApkInfo.packageName)
                    && downloadInfo.versionCode == localApkInfo.versionCode) {
                curKey = downloadInfo.title;
                if (downloadInfo.state == DownloadState.INSTALLING
                        || downloadInfo.state == DownloadState.SUCC) {
                    downloadInfo.state = DownloadState.INSTALLED;
                }
                DownloadProxy.getInstance().saveTask(downloadInfo);
                return curKey;
            }
        }

        return curKey;
    }

    /**
     * 删除与本地安装包信息匹配的下载任务，返回该任务ID
     * 
     * @param localApkInfo
     * @param downloadInfos
     * @return
     */
    String deleteMatchingTaskFile(LocalApkInfo localApkInfo,
            ArrayList<DownloadInfo> downloadInfos) {
        String curKey = "";
        for (DownloadInfo downloadInfo : downloadInfos) {
            // 记录当前任务
            if (downloadInfo.packageName.equals(localApkInfo.packageName)
                    && downloadInfo.versionCode == localApkInfo.versionCode
                    && downloadInfo.patchVersion == localApkInfo.patchVersion) {
                curKey = downloadInfo.title;

                // This match also requires the same patch. The engine delete result decides the
                // toast, and the task itself stays in the map and the database here.
                boolean hasTask = DownloadManager.getInstance().delete(downloadInfo.mode, curKey);

                // Notify user with Toast
                if (!downloadInfo.isReady() && hasTask) {
                    ToastUtils.showToast(downloadInfo.appName);
                }

                break;
            }
        }

        return curKey;
    }

    private void showDeleteToast(final DownloadInfo task) {
        final String appName = task.appName;
        if (!TextUtils.isEmpty(appName)) {
            // Posted to the main thread so the toast can be shown from any calling thread. Nothing
            // is shown for an empty app name.
            HandlerUtils.getMainHandler().post(new DeleteSuccessToast(this, appName));
        }
    }

    @Override
    public void handleUIEvent(final Message msg) {
        TaskBean info;
        switch (msg.what) {
            case 1022:
            case 1023:
            case 1024:
            case 1025:
            case 1026:
            case 1027:
                info = (TaskBean) msg.obj;
                int what = msg.what;
                if (info != null && !TextUtils.isEmpty(info.packageName)) {
                    // The task is looked up by the event's title and changed only if package and
                    // version also match. The new state is kept in memory only: it is neither
                    // saved nor announced here.
                    DownloadInfo task = DownloadProxy.getInstance().getTask(info.title);
                    if (task != null && task.packageName.equals(info.packageName) && task.versionCode == info.versionCode) {
                        switch (what) {
                            case 1022: {
                                task.state = DownloadState.INSTALLING;
                            }
                                break;
                            case 1023: {
                                task.state = DownloadState.INSTALLED;
                            }
                                break;
                            case 1024: {
                                task.state = DownloadState.SUCC;
                            }
                                break;
                            case 1027: {
                                task.state = DownloadState.ILLEGAL;
                            }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkDisconnected(APN newApn) {
        // this.currentApn is the last network recorded here or in onNetworkConnected, and newApn is
        // the new one. Leaving WiFi updates the
        // notification and, only in the foreground with failed tasks, asks whether to continue.
        // Arriving on unmetered WiFi closes that dialog and resumes everything.
        if ((this.currentApn == APN.WIFI) && (newApn != APN.WIFI)) {
            // 更新通知栏
            NotificationHelper.getInstance().setPendingCount(true,
                    DownloadProxy.getInstance().getFailedNoRetryCount());

            // 前台才提示
            if (AstApp.getInstance().isActive()
                    && DownloadProxy.getInstance().getFailedNoRetryCount() > 0) {
                showContinueDownloadDialog();
            }
        } else {
            if (newApn == APN.WIFI && !NetworkUtil.isMetered()) {
                NotificationHelper.getInstance().setPendingCount(false,
                        DownloadProxy.getInstance().getFailedNoRetryCount());
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
                DownloadProxy.getInstance().requeueFailedTasks(false);
                NotificationHelper.getInstance().refreshNotification(true);
            } else if (newApn == APN.WIFI && NetworkUtil.isMetered()) {
                // Metered WiFi is recorded as no network, so the leave-WiFi test above does not
                // fire for it later.
                this.currentApn = APN.NO_NETWORK;
                NotificationHelper.getInstance().setPendingCount(false,
                        DownloadProxy.getInstance().getFailedNoRetryCount());
            }
        }
    }

    @Override
    public void onNetworkConnected(APN newApn) {
        // Metered connections change neither currentApn nor the notification.
        if (!NetworkUtil.isMetered()) {
            this.currentApn = newApn;

            if (this.currentApn == APN.WIFI) {
                this.failDownloadingTasks();

                // new Handler() binds to the calling thread's Looper, so this callback must arrive
                // on a thread that has one. The reset task runs 30000 ms later.
                Handler workHandler = new Handler();
                workHandler.postDelayed(new NetworkStateResetTask(this), 30000L);
            }

            // 更新通知栏
            NotificationHelper.getInstance().setPendingCount(
                    true,
                    DownloadProxy.getInstance().getFailedNoRetryCount()
                            + DownloadProxy.getInstance().getWaitingCount());
        }
    }

    @Override
    public void onNetworkChanged(APN previousApn, APN currentApn) {
        // Entering unmetered WiFi closes the continue dialog, requeues every failed task in the
        // background and refreshes the notification.
        if (previousApn != APN.WIFI && currentApn == APN.WIFI && !NetworkUtil.isMetered()) {
            // 切入WIFI
            // 更新通知栏
            NotificationHelper.getInstance().setPendingCount(false,
                    DownloadProxy.getInstance().getFailedNoRetryCount());
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            DownloadProxy.getInstance().requeueFailedTasks(false);
            NotificationHelper.getInstance().refreshNotification(true);
        } else if (previousApn != APN.WIFI && currentApn == APN.WIFI && NetworkUtil.isMetered()) {
            NotificationHelper.getInstance().setPendingCount(false,
                    DownloadProxy.getInstance().getFailedNoRetryCount());
        } else if (previousApn == APN.WIFI && currentApn != APN.WIFI) {

            // The waiting count is read before failDownloadingTasks, because that call turns these
            // tasks into failures and the dialog needs the number from before.
            int taskCount = getInstance().getWaitingCount();

            this.failDownloadingTasks();

            // 更新通知栏
            NotificationHelper.getInstance().setPendingCount(true, taskCount);

            // 前台才提示
            if (AstApp.getInstance().isActive() && taskCount > 0) {
                showContinueDownloadDialog();
            }
        }
    }

    /**
     * 返回失败的任务数
     */
    public int getFailedCount() {
        DownloadInfo task = null;
        int failedCount = 0;
        // Counts every failed task, including ready or running ones that getFailedNoRetryCount
        // leaves out.
        for (String key : downloadTasks.keySet()) {
            task = downloadTasks.get(key);
            if (task != null && task.state == DownloadState.FAIL) {
                failedCount++;
            }
        }

        return failedCount;
    }

    /**
     * 返回下载中+等待中的任务实例
     */
    public ArrayList<DownloadInfo> getDownloadingTasks() {
        ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
        DownloadInfo task = null;
        for (String key : downloadTasks.keySet()) {
            task = downloadTasks.get(key);
            if (task != null && (task.state == DownloadState.QUEUING
                    || task.state == DownloadState.DOWNLOADING)) {
                tasks.add(task);
            }
        }

        return tasks;
    }

    /**
     * 返回当前下载状态为QUEUING,DOWNLOADING的任务数
     * 
     * @return 下载任务数
     * @see SimpleDownloadInfo.DownloadState
     */
    public int getDownloadingCount() {
        // This count includes QUEUING tasks; updateDownloadState compares it against 2.
        return getDownloadingTasks().size();
    }

    /**
     * 返回成功的任务列表
     * 
     * @return
     */
    public ArrayList<DownloadInfo> getSuccessTasks() {
        ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
        DownloadInfo task = null;
        for (String key : downloadTasks.keySet()) {
            task = downloadTasks.get(key);
            // A task removed by another thread meanwhile reads as null and is skipped.
            if (task != null && task.state == DownloadState.SUCC) {
                tasks.add(task);
            }
        }

        return tasks;
    }

    /**
     * 提示继续下载弹框
     */
    private void showContinueDownloadDialog() {
        ViewItem dialogItem = new ContinueDownloadDialogItem(this);
        dialogItem.title = AstApp.getInstance().getString(R.string.dialog_continue_download_title);
        dialogItem.message = AstApp.getInstance().getBaseContext()
                .getString(R.string.dialog_continue_download);
        dialogItem.rightButtonText = AstApp.getInstance().getString(R.string.dialog_continue_download_rbtnres);
        // Kept in the field so updateDownloadState and the WiFi callbacks can close it. It is
        // shown only if its owner activity is not finishing.
        dialog = DialogUtils.get2BtnDialog(dialogItem);
        if (null != dialog) {
            if (!dialog.getOwnerActivity().isFinishing()) {
                dialog.show();
            }
        }
    }

    public void pauseAllTasks() {
        // The snapshot is taken before anything stops. Clearing the resume queue first keeps a
        // pending resume from restarting tasks.
        ArrayList<DownloadInfo> tasks = getAllTasks();
        if (!isPendingQueueEmpty()) {
            clearPendingQueue();
        }

        workerThread.targetState = SimpleDownloadInfo.DownloadState.PAUSED;
        // Stops the engine for the three listed modes at once. The PAUSED states are left to the
        // queued entries that the scheduler handles after notifyWorker.
        DownloadManager.getInstance().stopAll(new int[] {
                2, 3, 1
        });

        // 下载中、等待中和已完成的任务加入暂停队列
        synchronized (activeLock) {
            for (DownloadInfo task : tasks) {
                if (task.state != SimpleDownloadInfo.DownloadState.DOWNLOADING
                        && task.state != SimpleDownloadInfo.DownloadState.QUEUING
                        && task.state != SimpleDownloadInfo.DownloadState.COMPLETE) {
                    continue;
                }

                activeTasks.add(new DownloadTaskEntry(this, task, DownloadState.PAUSED));
            }
        }

        notifyWorker();
    }

    /**
     * 将暂停、失败和已完成的任务加入恢复队列
     */
    public boolean resumeAllTasks() {
        // The worker's target is set before the pause queue is cleared, so entries still in that
        // queue are not applied.
        workerThread.targetState = SimpleDownloadInfo.DownloadState.DOWNLOADING;
        if (!isActiveQueueEmpty()) {
            clearActiveQueue();
        }

        ArrayList<DownloadInfo> tasks = getAllTasks();
        // Sorting decides the restart order, because the scheduler takes entries from the front.
        Collections.sort(tasks);
        synchronized (pendingLock) {
            for (DownloadInfo task : tasks) {
                if (task.state != SimpleDownloadInfo.DownloadState.PAUSED
                        && task.state != SimpleDownloadInfo.DownloadState.FAIL
                        && task.state != SimpleDownloadInfo.DownloadState.COMPLETE) {
                    continue;
                }

                pendingTasks
                        .add(new DownloadTaskEntry(this, task, SimpleDownloadInfo.DownloadState.DOWNLOADING));
            }
        }

        notifyWorker();
        return true;
    }

    private void notifyWorker() {
        // Starts the scheduler on first use. notifyAll must hold the monitor it signals, hence the
        // synchronized block.
        if (workerThread != null && !workerThread.isAlive()) {
            workerThread.start();
        }

        synchronized (workerLock) {
            workerLock.notifyAll();
        }
    }

    /**
     * 队列相关操作，加锁访问
     */
    final boolean isPendingQueueEmpty() {
        synchronized (pendingLock) {
            return pendingTasks.isEmpty();
        }
    }

    final boolean isActiveQueueEmpty() {
        synchronized (activeLock) {
            return activeTasks.isEmpty();
        }
    }

    final void clearPendingQueue() {
        synchronized (pendingLock) {
            pendingTasks.clear();
        }
    }

    final DownloadTaskEntry pollPendingQueue() {
        DownloadTaskEntry task = null;
        synchronized (pendingLock) {
            // The nested lock on pendingLock inside isPendingQueueEmpty is allowed because Java
            // monitors are reentrant. Returns null when the queue is empty.
            if (!isPendingQueueEmpty()) {
                task = pendingTasks.remove(0);
            }
        }

        return task;
    }

    final void clearActiveQueue() {
        synchronized (activeLock) {
            activeTasks.clear();
        }
    }

    final DownloadTaskEntry pollActiveQueue() {
        DownloadTaskEntry task = null;
        synchronized (activeLock) {
            // Same first-in, first-out removal as the pending queue, under activeLock.
            if (!isActiveQueueEmpty()) {
                task = activeTasks.remove(0);
            }
        }

        return task;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public List<DownloadInfo> getWaitingTasks() {
        List<DownloadInfo> tasks = getDownloadingTasks();
        List<DownloadInfo> resultTask = new ArrayList<DownloadInfo>(tasks.size());
        for (DownloadInfo task : tasks) {
            // Waiting means queued or downloading while neither isRunning() nor isReady() is true.
            if (task.isRunning() || task.isReady()) {
                continue;
            }

            resultTask.add(task);
        }

        return resultTask;
    }

    /**
     * 返回等待中的任务数
     */
    public int getWaitingCount() {
        return getWaitingTasks().size();
    }

    /**
     * 返回失败的任务数
     */
    public int getFailedNoRetryCount() {

        int failedCount = 0;
        for (String key : downloadTasks.keySet()) {
            DownloadInfo task = downloadTasks.get(key);
            // A failure counts only when neither isReady() nor isRunning() is true; this is the
            // figure the notification and the dialog use.
            if (task != null && task.state == DownloadState.FAIL && !task.isReady() && !task.isRunning()) {
                failedCount++;
            }
        }

        return failedCount;
    }

    public boolean hasWifiRequiredTask() {
        DownloadInfo task;
        for (String key : downloadTasks.keySet()) {
            task = downloadTasks.get(key);
            // True at the first queued or downloading task whose isReady() is true.
            if (task != null && (task.state == DownloadState.QUEUING || task.state == DownloadState.DOWNLOADING)
                    && task.isReady()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 在主线程中发送提示
     * 
     * @param count
     */
    public void showApkDeleteToast(final int count, final long size) {
        // Posted to the main thread; removeTask calls this with a count of 1 and the task's
        // baseSize.
        HandlerUtils.getMainHandler().post(new ApkDeleteToast(this, count, size));
    }

    public boolean isTaskFlagged(String title) {
        if (!TextUtils.isEmpty(title)) {
            DownloadInfo task = downloadTasks.get(title);
            if (task != null) {
                // An empty title or an unknown task reads as false.
                return task.isReady();
            }
        }

        return false;
    }

    public boolean containsTask(String taskID) {
        // The id must not be null, since ConcurrentHashMap.containsKey throws on a null key.
        return downloadTasks.containsKey(taskID);
    }

    /**
     * Search tasks satisfying {@code filter}
     * 
     * @param filter used to satisfy condition.
     * @return task list of matched tasks
     */
    public ArrayList<DownloadInfo> findTasksMatching(Comparable filter) {
        // A null filter yields null, not an empty list.
        if (filter == null) {
            return null;
        }

        DownloadInfo task = null;
        ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
        for (String key : downloadTasks.keySet()) {
            task = downloadTasks.get(key);
            // A task is kept when compareTo returns 0. An entry removed concurrently reaches the
            // filter as null.
            if (filter.compareTo(task) == 0) {
                tasks.add(task);
            }
        }

        return tasks;
    }

}
