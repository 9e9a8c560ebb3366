/*
 * Runs background app downloads on wifi when the conditions allow. Push and card tasks are stored
 * in a DownloadInfoTable without repeating stored ones. onTriggerTime checks the conditions and a
 * minimum interval, and startNextDownload then requests app detail for one eligible task, keeping
 * the request's sequence number in pendingTasks. onGetAppInfoSuccess uses that number to create,
 * replace, resume or drop the task's download. UI event 1005, for a download marked running,
 * records its package for the week and starts the next task. Outcomes reach UsageReporter as the
 * STATE_ codes.
 */
package app.tencent.assistant.manager;

import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppSimpleDetailEngine;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.DownloadTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tencent.assistant.shortcut.ChannelPrefs;
import qd.tencent.assistant.callback.TaskCallback;
import qd.tencent.assistant.db.table.DownloadInfoTable;
import qd.tencent.assistant.engine.HotSpotEngine;
import qd.tencent.assistant.module.DownloadTaskRecord;

public final class WifiWiseDownloadManager implements UIEventListener, AppInfoCallback, TaskCallback {
    private static WifiWiseDownloadManager sInstance = null;
    private static Object lock = new Object();
    /**
     * Persistent task store. Each method queries it again instead of keeping a list in memory.
     */
    private DownloadInfoTable taskDb;
    private AppSimpleDetailEngine appDetailRequest;
    private HotSpotEngine checkRequest;
    /**
     * Maps an app-detail request's sequence number to its task. startNextDownload fills it, and
     * onGetAppInfoSuccess reads it back.
     */
    private SparseArray pendingTasks = null;
    /**
     * Counts detail requests in the current trigger round. onTriggerTime resets it, and
     * startNextDownload compares it with the configured maximum.
     */
    private int taskCount = 0;
    /**
     * These codes are what UsageReporter receives.
     */
    private final int STATE_NONE = 0;
    private final int STATE_NOT_USING_PHONE = 1;
    private final int STATE_LOW_BATTERY = 2;
    private final int STATE_LOW_STORAGE = 3;
    private final int STATE_DOWNLOAD_LIMIT = 4;
    private final int STATE_COMPLETED_LIMIT = 5;
    private final int STATE_TIME_CLOSED = 6;
    private final int STATE_TASK_FAILED = 7;
    private final int STATE_TASK_LIMIT = 8;
    /**
     * Returned by checkWiseConditions when every check passes.
     */
    private final int STATE_READY = 9;

    public static final WifiWiseDownloadManager getInstance()
    {
        if (sInstance == null)
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new WifiWiseDownloadManager();
                }
            }
        return sInstance;
    }

    private WifiWiseDownloadManager()
    {
        // Registers for app-detail and hot-spot check callbacks and for UI event 1005, so these
        // callbacks reach this singleton.
        taskDb = new DownloadInfoTable();
        appDetailRequest = new AppSimpleDetailEngine();
        pendingTasks = new SparseArray();
        appDetailRequest.register(this);
        checkRequest = new HotSpotEngine();
        checkRequest.register(this);
        AstApp.getInstance().getChannelObserver().addUIEventListener(1005, this);
    }

    private void resetTaskCount() {
        taskCount = 0;
    }

    public boolean addTask(DownloadTaskRecord task)
    {
        // Puts the single task in a list so it goes through the same duplicate filter. A null task
        // returns false without touching the store.
        boolean isEnqueued = false;
        if (task != null) {
            ArrayList tempList = new ArrayList(1);
            tempList.add(task);
            isEnqueued = saveNewTasks(tempList);
        }
        return isEnqueued;
    }

    public boolean addPushTask(PushInfo pushInfo, String pkgName)
    {
        boolean isEnqueued = false;
        // An empty package name or a null push returns false. Otherwise a type 3 task is built for
        // the push's start and end times. Type 3 later gets normal download priority, and other
        // types get low.
        if ((TextUtils.isEmpty(pkgName)) || (pushInfo == null)) {
            isEnqueued = false;
        }
        else {
            DownloadTaskRecord task = new DownloadTaskRecord();
            task.setType(3);
            task.setPackageName(pkgName);
            task.setStartTime(pushInfo.startTime);
            task.setEndTime(pushInfo.endTime);
            task.setReceiveTime(TimeUtil.getTimeMillis());
            isEnqueued = addTask(task);
        }
        return isEnqueued;
    }

    /**
     * Builds one type 4 task for each non-null card, all sharing one time window, and saves them
     * in a single insert whose result is not returned.
     */
    public void addCardTasks(ArrayList cards, long startTime, long endTime, long receivedTime) {
        if ((cards != null) && (cards.size() != 0)) {
            ArrayList mCardTasks = new ArrayList(cards.size());
            for(Object obj: cards) {
                CardItem card = (CardItem) obj;
                if (card != null) {
                    DownloadTaskRecord task = new DownloadTaskRecord();
                    task.setType(4);
                    task.setStartTime(startTime);
                    task.setEndTime(endTime);
                    task.setReceiveTime(receivedTime);
                    task.setPackageName(card.appInfo.getPackageName());
                    mCardTasks.add(task);
                }
            }
            saveNewTasks(mCardTasks);
        }
    }

    /**
     * Drops each given task that equals a stored one under DownloadTaskRecord.equals, inserts the
     * rest in one call and returns that insert's result. Given tasks are not compared with each
     * other, only with the store. A null list returns false.
     */
    private boolean saveNewTasks(List list) {
        boolean isSaved = false;
        if (list == null) {
            isSaved = false;
        }
        else {
            List outQueue = taskDb.queryAll();
            ArrayList inQueue = new ArrayList(list.size());
            for (Object obj: list) {
                DownloadTaskRecord task = (DownloadTaskRecord) obj;
                boolean taskExist = false;
                if ((outQueue != null) && (outQueue.size() != 0)) {
                	for(Object obj2: outQueue) {
                		if (((DownloadTaskRecord) obj2).equals(task)) {
                			taskExist = true;
                			break;
                		}
                	}
                }
                if (!taskExist) {
                    inQueue.add(task);
                }
            }
            isSaved = taskDb.insertList(inQueue);
        }
        return isSaved;
    }

    public List getPendingTasks()
    {
    	List mTasks = taskDb.queryAll();
        // Returns null instead of an empty list, so callers only test for null.
        return (mTasks == null) || (mTasks.size() == 0) ? null : mTasks;
    }

    public boolean removeTask(String packageName)
    {
        // The string is passed to deleteByTicket, so it is matched against the stored download
        // ticket.
        return taskDb.deleteByTicket(packageName);
    }

    /**
     * For each stored task, cancels the download its ticket resolves to, if any, and then deletes
     * the task whether or not a download existed.
     */
    public void cancelAllTasks()
    {
    	List mTasks = taskDb.queryAll();
        if ((mTasks != null)) {
            for(Object obj: mTasks) {
            	DownloadTaskRecord task = (DownloadTaskRecord) obj;
                DownloadInfo mDownload = DownloadProxy.getInstance().getTask(task.getDownloadTicket());
                if (mDownload != null) {
                    DownloadProxy.getInstance().cancelDownload(mDownload.title, true);
                }
                taskDb.deleteById(task.getId());
            }
        }
    }

    /**
     * Deletes stale tasks in three cases and reports how many each case removed. First, no
     * download exists and the end time has passed. Second, a download exists but is not marked
     * running. Third, it is marked running and its file is older than the configured maximum; then
     * the download is also cancelled. A count rises only when the delete succeeds.
     */
    public void cleanExpiredTasks()
    {
    	List mTasks = taskDb.queryAll();
        if (mTasks != null) {
        	boolean deleted;
            int expiredTask = 0;
            int userOperation = 0;
            int outTime = 0;
            for(Object obj: mTasks) {
            	DownloadTaskRecord task = (DownloadTaskRecord) obj;
                DownloadInfo mDownload = DownloadProxy.getInstance().getTask(task.getDownloadTicket());
                if (mDownload == null) {
                    if (task.getEndTime() < TimeUtil.getTimeMillis()) {
                        deleted = taskDb.deleteById(task.getId());
                        expiredTask += (deleted ? 1 : 0);
                        XLog.d("WifiWiseDownloadManager", "delete wise task|out time" + task.getId() + "|" + task.getPackageName());
                    }
                }
                else
                    if (!mDownload.isRunning()) {
                        deleted = taskDb.deleteById(task.getId());
                        userOperation += (deleted ? 1 : 0);
                        XLog.d("WifiWiseDownloadManager", "delete wise task|user operation" + task.getId() + "|" + task.getPackageName());
                    }
                else
                {
                    long fileTime = FileUtil.getFileLastModified(mDownload.getBestFilePath());
                    // A file time of zero or less never times out. Math.abs also treats a file
                    // time far in the future as timed out. With a 7-day maximum, a file modified 8
                    // days ago gets cancelled.
                    boolean timeOut = (fileTime > 0L) && (Math.abs(TimeUtil.getTimeMillis() - fileTime) > ChannelPrefs.getWifiWiseDownloadFileMaxSaveTime());
                    if (timeOut) {
                        DownloadProxy.getInstance().cancelDownload(mDownload.title, true);
                        deleted = taskDb.deleteById(task.getId());
                        outTime += (deleted ? 1 : 0);
                        XLog.d("WifiWiseDownloadManager", "delete wise task|file out time" + task.getId() + "|" + task.getPackageName());
                    }
                }
            }
            UsageReporter.getInstance().reportDeleteWiseDownload(expiredTask, userOperation, outTime);
        }
    }

    /**
     * Due once more than the configured interval lies between now and the last start, in either
     * direction. A clock moved far backwards therefore also makes a check due.
     */
    public boolean isCheckDue() {
        long lastCheckTime = ChannelPrefs.getLastWiseDownloadTime();
        return Math.abs(TimeUtil.getTimeMillis() - lastCheckTime) > ChannelPrefs.getWifiConfigMaxIntervalTime();
    }

    /**
     * A failing condition code is reported as it is. When conditions pass, the round counter is
     * reset and the interval checked. The start time is saved before startNextDownload, so another
     * trigger within the interval reports STATE_TIME_CLOSED.
     */
    public void onTriggerTime() {
        int tempState = checkWiseConditions();

        if (tempState != STATE_READY)
            UsageReporter.getInstance().reportStartWiseDownload(tempState);
        else {
            resetTaskCount();
            if (!isCheckDue()) {
                UsageReporter.getInstance().reportStartWiseDownload(STATE_TIME_CLOSED);
                XLog.d("WifiWiseDownloadManager", "trigger time close");
                return;
            }
            ChannelPrefs.setLastWiseDownloadTime(TimeUtil.getTimeMillis());

            startNextDownload();
            UsageReporter.getInstance().reportStartWiseDownload(STATE_READY);
        }
    }

    /**
     * Rechecks the conditions, then walks the stored tasks in sorted order and acts on the first
     * one that needs work: it requeues a failed or paused download, or sends a detail request and
     * parks the task in pendingTasks. Each call does at most one such action; further tasks follow
     * when callbacks call this again.
     */
    final void startNextDownload() {
        int curState = checkWiseConditions();

        if (curState != STATE_READY)
            UsageReporter.getInstance().reportDownloadNextTask(curState);
        else {
            XLog.d("WifiWiseDownloadManager", "condition check succ");
            List allTasks = taskDb.queryAll();
            if ((allTasks != null) && (allTasks.size() != 0)) {
                // The order comes from DownloadTaskRecord's compareTo and decides which task is
                // tried first.
                Collections.sort(allTasks);

                for(Object obj: allTasks) {
                	
                	DownloadTaskRecord tempTask = (DownloadTaskRecord) obj;

                    long currentTimeMillis = TimeUtil.getTimeMillis();
                    // Tasks outside their start and end window are skipped but stay in the store.
                    if ((tempTask.getStartTime() > currentTimeMillis) || (tempTask.getEndTime() < currentTimeMillis))
                        continue;
                    DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(tempTask.getDownloadTicket());
                    if (downloadInfo == null) {
                        // When the ticket finds no download, the first download listed for the
                        // same package is used instead.
                        List downloadInfoList = DownloadProxy.getInstance().getTasksByPackage(tempTask.getPackageName());
                        if ((downloadInfoList != null) && (downloadInfoList.size() > 0))
                            downloadInfo = (DownloadInfo)downloadInfoList.get(0);
                    }

                    // Skips a task whose download is not marked running or is already succeeded,
                    // installed or downloading. Any download that gets past this line is therefore
                    // marked running.
                    if ((downloadInfo != null) && ((!downloadInfo.isRunning()) || (downloadInfo.state == SimpleDownloadInfo.DownloadState.SUCC) || (downloadInfo.state == SimpleDownloadInfo.DownloadState.INSTALLED) || (downloadInfo.state == SimpleDownloadInfo.DownloadState.DOWNLOADING)))
                        continue;

                    // a failed or paused wise download is resumed instead of requesting a new one
                    if ((downloadInfo != null) && ((downloadInfo.state == SimpleDownloadInfo.DownloadState.FAIL) || (downloadInfo.state == SimpleDownloadInfo.DownloadState.PAUSED))) {
                        DownloadMiddleResolver.requeueDownload(downloadInfo);
                        // Returns right after requeueing, so no detail request is sent in this
                        // call.
                        UsageReporter.getInstance().reportDownloadNextTask(STATE_TASK_FAILED);
                        return;
                    }

                    SimpleAppModel appInfo = new SimpleAppModel();
                    appInfo.packageName = tempTask.getPackageName();

                    // The counter rises before the limit test, and a request that fails still uses
                    // up a count. With a maximum of 3, counts 1 and 2 go ahead and count 3 stops
                    // the round.
                    taskCount += 1;
                    if (taskCount >= ChannelPrefs.getWifiWiseMaxStartDownloadTimes()) {
                        UsageReporter.getInstance().reportDownloadNextTask(STATE_TASK_LIMIT);
                        return;
                    }
                    int seq = appDetailRequest.requestAppSimpleDetail(appInfo);
                    // A negative sequence is treated as a failed request, and the loop moves on to
                    // the next task.
                    if (seq < 0) {
                        continue;
                    }
                    pendingTasks.put(seq, tempTask);
                    UsageReporter.getInstance().reportDownloadNextTask(STATE_READY);
                    return;
                }
            }
        }
    }

    public String getCurrentWeekKey() {
        Calendar now = Calendar.getInstance();
        // Year and week-of-year joined by an underscore, using Calendar's default week rules. A
        // new week gives a new key, so the weekly count starts again at zero.
        return now.get(Calendar.YEAR) + "_" + now.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Returns the code of the first check that fails, in order: wifi or switch off, no recent
     * activity launch, battery at or below the threshold for the current charging state, free
     * space below the minimum, weekly limit reached, completed limit reached. With no stored tasks
     * the last check is skipped and STATE_READY is returned.
     */
    public int checkWiseConditions() {
        boolean curNetWorkStatus = (NetworkUtil.isWifi()) && (ChannelPrefs.isWifiWiseDownloadSwitchOn());
        if (!curNetWorkStatus) {
            return STATE_NONE;
        }

        // Counts as in use when the last activity launch lies within the configured time. With a
        // 30-minute setting, a launch 10 minutes ago passes.
        boolean isUsingPhone = Math.abs(TimeUtil.getTimeMillis() - ChannelPrefs.getLastLaunchActivityTime()) < ChannelPrefs.getWiseConfigMaxUsedTime();
        if (!isUsingPhone) {
            return STATE_NOT_USING_PHONE;
        }

        boolean curPowerStatus = false;
        if (PhoneStatusManager.getInstance().isCharging()) {
            // The battery level must be strictly above the threshold; a level equal to it fails.
            curPowerStatus = PhoneStatusManager.getInstance().getBatteryLevel() > ChannelPrefs.getWifiConfigChargePowerLevel();
        }
        else {
            curPowerStatus = PhoneStatusManager.getInstance().getBatteryLevel() > ChannelPrefs.getWifiConfigNotChargePowerLevel();
        }

        if (!curPowerStatus) {
            return STATE_LOW_BATTERY;
        }

        // Refreshes the storage path first, so free space is measured for the current APK
        // directory.
        ApkStorageSelectorUtil.refreshPath();
        long availableSpace = ApkStorageSelectorUtil.getPathCapacity(ApkStorageSelectorUtil.getApkStorageDir());
        XLog.d("WifiWiseDownloadManager", MemoryUtils.formatSizeM(ChannelPrefs.getWifiWiseAvailableSpace()));

        if (availableSpace < ChannelPrefs.getWifiWiseAvailableSpace()) {
            return STATE_LOW_STORAGE;
        }

        int weekCount = getWeekTaskCount();
        // Reached once the number of packages recorded this week is at least the weekly maximum.
        boolean limitReached = ChannelPrefs.getWifiWiseMaxDownloadPerWeek() <= weekCount;

        if (limitReached) {
            return STATE_DOWNLOAD_LIMIT;
        }

        List curTasks = getPendingTasks();
        if (curTasks != null) {

            // distinct finished downloads whose files are still on disk
            Set completeTask = new HashSet();
            int completedCount = 0;

            for (Object obj: curTasks) {
            	DownloadTaskRecord task = (DownloadTaskRecord) obj;
                DownloadInfo info = DownloadProxy.getInstance().getTask(task.getDownloadTicket());
                // Only downloads marked running are counted.
                if ((info == null) || (!info.isRunning()))
                    continue;
                // The set stores target paths, so two tasks sharing one file count once. Finished
                // downloads whose file is gone from disk do not count.
                boolean result = ((info.state == SimpleDownloadInfo.DownloadState.SUCC) || (info.state == SimpleDownloadInfo.DownloadState.INSTALLED)) && (FileUtil.isFileExist(info.getTargetPath())) && (!completeTask.contains(info.getTargetPath()));

                if (result) {
                    completeTask.add(info.getTargetPath());
                    completedCount += 1;
                }
            }

            limitReached = completedCount >= ChannelPrefs.getWifiWiseMaxDownloadTask();

        }
        else {
            return STATE_READY;
        }

        return limitReached ? STATE_COMPLETED_LIMIT : STATE_READY;
    }

    /**
     * Counts the semicolon-separated entries in this week's stored string. An empty value gives 0,
     * and "a;b;" gives 2 because split drops trailing empty strings. Any exception also yields 0.
     */
    private int getWeekTaskCount()
    {
        int weekCount = 0;
        try {
            String week = AppConfig.getInstance().getString(getCurrentWeekKey(), "");
            weekCount = week.length() == 0 ? 0 : week.split(";").length;
        } catch (Exception ignored) {
        }
        return weekCount;
    }

    /**
     * Appends the package plus a semicolon only if it is not already in this week's list, so each
     * package counts at most once per week.
     */
    private void recordWeekTask(String pkgName)
    {
        String tmpStr = AppConfig.getInstance().getString(getCurrentWeekKey(), "");
        String[] tmpArrays = tmpStr.split(";");

        for (String entry : tmpArrays) {
            if (entry.equals(pkgName))
                return;
        }
        AppConfig.getInstance().setValue(getCurrentWeekKey(), tmpStr + pkgName + ";");
    }

    @Override
    public void handleUIEvent(Message event) {
        // Only event 1005 with a String ticket is handled. The download must exist and be marked
        // running before it counts for the week and the next task starts.
        switch (event.what) {
            case 1005:
                if ((event.obj == null) || (!(event.obj instanceof String))) {
                    break;
                }

                DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask((String)event.obj);
                if ((downloadInfo == null) || (!downloadInfo.isRunning()))
                    break;
                recordWeekTask(downloadInfo.packageName);
                startNextDownload();
                break;
        }
    }

    /**
     * Marks the download running and gives push tasks (type 3) normal priority and all others low.
     * It then saves the download title as the task's ticket, which later ticket lookups rely on.
     * Only when that table update succeeds is the download handed to DownloadProxy with the state
     * DOWNLOADING.
     */
    private void updateDownloadTask(DownloadInfo info, DownloadTaskRecord task) {
        if (info != null) {
            info.setRunning(true);

            if (task.getType() == 3)
                info.setPriority(DownloadTask.PRIORITY.NORMAL);
            else {
                info.setPriority(DownloadTask.PRIORITY.LOW);
            }
            task.setDownloadTicket(info.title);
            XLog.d("WifiWiseDownloadManager", "add wise download task|" + task.toKey());
            if (taskDb.updateInfo(task.getId(), task)) {
                XLog.d("WifiWiseDownloadManager", "update wise download task succ  |" + task.toKey());
                DownloadProxy.getInstance().updateDownloadState(info, SimpleDownloadInfo.DownloadState.DOWNLOADING);
            }
        }
    }

    /**
     * Ignores an unknown sequence or a null detail. If ApkUtil reports the package installed for
     * the detail's version code, the task is deleted. With no existing download, a new one is
     * built from the detail. An existing download not marked running gets its task deleted. Each
     * successful delete starts the next task.
     */
    @Override
    public void onGetAppInfoSuccess(int seq, int command, AppSimpleDetail detail) {
        DownloadTaskRecord task = (DownloadTaskRecord)pendingTasks.get(seq);
        if ((task == null) || (detail == null)) {
            return;
        }

        if (ApkUtil.isAppInstalled(detail.getPackageName(), detail.getVersionCode())) {
            if (taskDb.deleteById(task.getId())) {
                startNextDownload();
            }
            return;
        }
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(task.getDownloadTicket());
        SimpleAppModel appModel = AppStateCalculator.toSimpleAppModel(detail);

        if (downloadInfo == null) {
            StatInfo statInfo = new StatInfo();
            statInfo.appId = detail.appId;
            statInfo.scene = 6010;

            downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
            updateDownloadTask(downloadInfo, task);
            return;
        } else if (downloadInfo.isRunning()) {
            // Only a PAUSED download goes on from here. It is first cancelled and rebuilt when the
            // detail's version code is higher than the download's.
            if ((downloadInfo.state != SimpleDownloadInfo.DownloadState.PAUSED) || (downloadInfo.state == SimpleDownloadInfo.DownloadState.FAIL)) {
                return;
            } else if (downloadInfo.versionCode < detail.getVersionCode()) {
                DownloadProxy.getInstance().cancelDownload(downloadInfo.title, true);
                downloadInfo = DownloadInfo.fromAppModel(appModel, new StatInfo());
            }
            updateDownloadTask(downloadInfo, task);

        } else {
            if (taskDb.deleteById(task.getId())) {
                startNextDownload();
            }
        }
    }

    @Override
    public void onGetAppInfoFail(int seq, int errorCode) {
    }

    @Override
    public void onCheckFail(int seq, int errorCode) {
        XLog.d("WifiWiseDownloadManager", "onCheckFail");
        // A failed check still starts a NextDownloadTask for this manager on a worker thread.
        TemporaryThreadManager.get().start(new NextDownloadTask(this));
    }

    @Override
    public void onCheckSuccess(int seq, int status, int hotSpots) {

        XLog.d("WifiWiseDownloadManager", "onCheckSuccess|" + hotSpots);
        // Only a hot-spot count of 0 continues with the next task.
        if (hotSpots == 0) {
            TemporaryThreadManager.get().start(new NextDownloadTask(this));
        }

    }
}
