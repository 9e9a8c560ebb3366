/*
 * Routes download lifecycle events to validation, retry, install and launch actions. The singleton
 * listens for UI events; a 1009 starts a background ApkValidateTask, whose result returns either
 * as 1005 (report, install, optional encrypted broadcast) or as a call to onDownloadFailed (mark
 * failed, re-queue at most twice). A 1010 may show a launch-app tip. Static helpers share the
 * message handler and concurrent maps keyed by package name, and task state changes go through
 * DownloadProxy.
 */
package com.tencent.assistant.download;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.UiMessageHandler;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.stat.DownloadStatReporter;
import com.tencent.assistant.stat.TaskStatReporter;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.module.check.InstalledAppChecker;
import com.tencent.assistant.manager.notification.NotificationHelper;
import com.tencent.assistant.silentinstall.PackageServiceProxy;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.patch.PatchFileMerger;
import com.tencent.download2.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tencent.assistant.shortcut.ChannelPrefs;
import app.tencent.assistant.component.BottomTipView;
import app.tencent.assistant.component.BottomTipFactory;
import app.tencent.assistant.component.FloatingTipManager;
import qd.tencent.market.manager.ChannelInfoProxy;

public class DownloadMiddleResolver
  implements UIEventListener
{
  static DownloadMiddleResolver instance;
  /**
   * Assigned only in the constructor, so the static methods that send messages (onDownloadFailed,
   * installDownloadTask, ApkValidateTask) need an instance to exist first.
   */
  static UiMessageHandler messageHandler;
  private static ConcurrentHashMap<String, String> installPkgMap = new ConcurrentHashMap();
  /**
   * Per-package count of automatic re-queues after failed validation; onDownloadFailed stops
   * re-queuing once the count reaches 2.
   */
  private static ConcurrentHashMap<String, Integer> downloadRetryCounts = new ConcurrentHashMap();
  /**
   * Packages whose validation is running; only the keys matter.
   */
  private static Map<String, Boolean> inProgress = new ConcurrentHashMap();
  /**
   * Set when enqueueListTask starts an EnqueueListTask; while it is true, further lists are
   * refused with result 1.
   */
  boolean listProcessing;
  private AstApp app = AstApp.getInstance();

  public static synchronized DownloadMiddleResolver getInstance()
  {
    if (instance == null)
      instance = new DownloadMiddleResolver();
    return instance;
  }

  public DownloadMiddleResolver()
  {
    messageHandler = this.app.getMessageHandler();
    this.app.getChannelObserver().addUIEventListener(1005, this);
    this.app.getChannelObserver().addUIEventListener(1009, this);
    this.app.getChannelObserver().addUIEventListener(1010, this);
    this.app.getChannelObserver().addUIEventListener(1011, this);
    this.app.getChannelObserver().addUIEventListener(1028, this);
  }

  /**
   * The finally block clears the mark even when verification throws, so isInProgress cannot stay
   * stuck after an exception.
   */
  public static boolean validateApkWithGuard(String packageName)
  {
    inProgress.put(packageName, true);
    try
    {
      return verifyDownloadedApk(packageName);
    }
    finally
    {
      inProgress.remove(packageName);
    }
  }

  public static boolean isInProgress(String packageName)
  {
    return inProgress.containsKey(packageName);
  }

  /**
   * Returns false for an empty name or an unknown task. With installMode 1, the resolved file must
   * exist and PatchFileMerger.mergePatch must return 0 when it combines filePath and that file
   * into the dynamic apk path, which is then saved as cachedApkPath. In any other mode the
   * resolved file only has to exist.
   */
  private static boolean verifyDownloadedApk(String packageName)
  {
    boolean verified = false;
    if (!TextUtils.isEmpty(packageName))
    {
      DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(packageName);
      if (downloadInfo != null)
      {
        String newFile;
        if (downloadInfo.installMode == 1)
        {
          newFile = downloadInfo.resolveFileName();
          if (isApkFileReady(newFile, "", downloadInfo.signature, downloadInfo.ticket))
          {
            String validateFile = downloadInfo.getDynamicApkPath();
            if (PatchFileMerger.mergePatch(downloadInfo.filePath, validateFile, newFile, false, downloadInfo.appId, downloadInfo.appVersionId) == 0)
            {
              downloadInfo.cachedApkPath = validateFile;
              DownloadProxy.getInstance().saveTask(downloadInfo);
              verified = true;
            }
          }
        }
        else
        {
          verified = isApkFileReady(downloadInfo.resolveFileName(), "", downloadInfo.description, downloadInfo.baseSize);
        }
      }
    }
    return verified;
  }

  /**
   * True when the name is non-empty and an existing file has that name.
   */
  private static boolean isApkFileReady(String fileName, String md5, String expectedTag, long fileBaseSize) {
    return (!TextUtils.isEmpty(fileName)) && (new File(fileName).exists());
  }

  /**
   * Unknown tasks are ignored. Otherwise the engine task is deleted, and the task drops to
   * installMode 0, with mode 1 if it is allocated and 2 if not. It is saved as FAIL and re-queued
   * as DOWNLOADING while fewer than two retries have been used.
   */
  public static void onDownloadFailed(String packageName)
  {
    DownloadInfo taskInfo = DownloadProxy.getInstance().getTask(packageName);
    if (taskInfo == null)
    {
      return;
    }
    DownloadManager.getInstance().delete(taskInfo.mode, packageName);

    // A failure while installMode is 1 resets the count to 0 before the task is switched to
    // installMode 0 below.
    if (taskInfo.installMode == 1)
    {
      downloadRetryCounts.put(packageName, 0);
    }

    // Keeps an existing count across repeated failures and ensures the get below never unboxes
    // null.
    downloadRetryCounts.putIfAbsent(packageName, 0);

    taskInfo.installMode = 0;
    if (taskInfo.isAllocated())
      taskInfo.mode = 1;
    else
      taskInfo.mode = 2;
    taskInfo.state = SimpleDownloadInfo.DownloadState.FAIL;
    DownloadProxy.getInstance().saveTask(taskInfo);
    if (taskInfo.isAllocated())
    {
      messageHandler.sendMessage(messageHandler.obtainMessage(1020));
    }
    // Example: the first failure reads 0, re-queues and stores 1; the second reads 1, re-queues
    // and stores 2; the third reads 2 and leaves the task in FAIL.
    int retryCount = downloadRetryCounts.get(packageName);
    if (retryCount < 2)
    {
      DownloadProxy.getInstance().updateDownloadState(taskInfo, SimpleDownloadInfo.DownloadState.DOWNLOADING);
      downloadRetryCounts.put(packageName, retryCount + 1);
    }
  }

  public static void installTaskByKey(String taskId, boolean isUpdate)
  {
    if (!TextUtils.isEmpty(taskId)) {
      DownloadInfo download = DownloadProxy.getInstance().getTask(taskId);
      installDownloadTask(download, isUpdate, true);
    }
  }

  public static void installTask(DownloadInfo download, boolean isUpdate) {
    installDownloadTask(download, isUpdate, true);
  }

  public static void installTaskSilently(DownloadInfo download, boolean isUpdate) {
    installDownloadTask(download, isUpdate, false);
  }

  /**
   * Does nothing when the path or package name is empty or the file is missing.
   * allowSystemInstaller is inverted into the silent-only flag, so false restricts the request to
   * silent install.
   */
  public static void sendSilentInstall(String packageName, String appName, String filePath, int versionCode, String signature, long fileSize, String downloadTicket, boolean isUpdate, boolean allowSystemInstaller)
  {
    if (TextUtils.isEmpty(filePath)) {
      return;
    }

    if (TextUtils.isEmpty(packageName)) {
      return;
    }

    File file = new File(filePath);
    if (!file.exists()) {
      return;
    }

    boolean silentOnly = !allowSystemInstaller;
    PackageServiceProxy.getInstance().installFromParams(downloadTicket, packageName, appName, filePath, versionCode, signature, downloadTicket, fileSize, isUpdate, silentOnly);
  }

  /**
   * For com.tencent.mtt with an app model, the existing download is cancelled by title and a fresh
   * one is started from the model. The method then returns true so startDownloadIfNeeded skips its
   * own queueing.
   */
  public static boolean installMttPackage(DownloadInfo downloadInfo)
  {
    boolean isMttPackage = false;
    if ((downloadInfo != null) && ("com.tencent.mtt".equals(downloadInfo.packageName)))
    {
      SimpleAppModel appModel = downloadInfo.getAppModel();
      if (appModel != null)
      {
        DownloadProxy.getInstance().cancelDownload(downloadInfo.title, true);
        startDownloadFromModel(appModel, downloadInfo.statInfo);
        isMttPackage = true;
      }
    }

    return isMttPackage;
  }

  /**
   * When the task's file is missing, falls back to a local apk that matches package, version code
   * and patch version. If there is none, it posts 1006 with the title and stops. Install requests
   * are reported to TaskStatReporter.
   */
  private static void installDownloadTask(DownloadInfo downloadInfo, boolean isUpdate, boolean allowSystemInstaller)
  {
    if (downloadInfo == null) {
      return;
    }

    String fileName = downloadInfo.getAppFilePath();
    if ((TextUtils.isEmpty(fileName)) || (!new File(fileName).exists()))
    {
      // the downloaded file is gone; fall back to a matching local apk
      LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName, downloadInfo.versionCode, downloadInfo.patchVersion);

      if (localApkInfo == null)
      {
        messageHandler.sendMessage(messageHandler.obtainMessage(1006, downloadInfo.title));
        return;
      }

      downloadInfo.progress.setSavePath(localApkInfo.localFilePath);
      downloadInfo.setFileName(localApkInfo.localFilePath);
      downloadInfo.state = SimpleDownloadInfo.DownloadState.SUCC;
      // installMode 1 tasks keep their apk in cachedApkPath (see verifyDownloadedApk), so that
      // path is pointed at the local apk as well.
      if (downloadInfo.installMode == 1)
      {
        downloadInfo.cachedApkPath = localApkInfo.localFilePath;
      }

      fileName = downloadInfo.getAppFilePath();
    }

    if ((!TextUtils.isEmpty(fileName)) && (new File(fileName).exists()))
    {
      PackageServiceProxy.getInstance().installFromDownload(downloadInfo, isUpdate, !allowSystemInstaller);
      TaskStatReporter.getInstance().reportInstall(downloadInfo, isUpdate);
    }
  }

  /**
   * Skips null models and apps whose minimum SDK is above the device's; other models become a
   * DownloadInfo that carries the stat scene.
   */
  public static void startDownloadFromModel(SimpleAppModel appModel, StatInfo statInfo) {
    DownloadInfo downloadInfo;
    if ((appModel == null) || (appModel.minSdkVersion > CommonUtil.getAndroidSDKVersion())) {
      return;
    }

    downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
    downloadInfo.statScene = statInfo.scene;
    startDownloadIfNeeded(downloadInfo);
  }

  /**
   * Clears the retry and running flags before setting DOWNLOADING, so the task restarts from a
   * clean state.
   */
  public static void startDownloadIfNeeded(DownloadInfo downloadInfo)
  {
    if (installMttPackage(downloadInfo)) {
      return;
    }

    downloadInfo.clearRetry();
    downloadInfo.setRunning(false);
    DownloadProxy.getInstance().updateDownloadState(downloadInfo, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  public static void requeueDownload(DownloadInfo downloadInfo)
  {
    DownloadProxy.getInstance().updateDownloadState(downloadInfo, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  /**
   * A running task is only flagged as not running and the notification is refreshed; any other
   * task, including an unknown one, is paused through DownloadProxy.
   */
  public static void pauseOrRemoveDownload(String taskId)
  {
    DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(taskId);

    if ((downloadInfo != null) && (downloadInfo.isRunning())) {
      downloadInfo.setRunning(false);

      NotificationHelper.getInstance().refreshNotification(true);
    }
    else
    {
      DownloadProxy.getInstance().pauseDownload(taskId);
    }
  }

  /**
   * filterNewApps uses this to resume paused tasks: it clears the flags as startDownloadIfNeeded
   * does, then re-queues the task as DOWNLOADING.
   */
  public static void clearAutoUpdateFlag(DownloadInfo downloadInfo) {
    if (downloadInfo != null)
    {
      downloadInfo.clearRetry();
      downloadInfo.setRunning(false);
      XLog.i("DownloadMiddleResolver", "clearAutoUpdateFlag");
    }
    DownloadProxy.getInstance().updateDownloadState(downloadInfo, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  public static void launchAppFromTask(DownloadInfo downloadInfo)
  {
    if ((downloadInfo != null) && (!TextUtils.isEmpty(downloadInfo.packageName)))
      launchApp(downloadInfo.packageName);
  }

  /**
   * When CommonUtil.launchApp returns false, the error toast is posted to the main handler because
   * a Toast must be shown from the UI thread.
   */
  public static void launchApp(String packageName)
  {
    Bundle bundle = new Bundle();
    bundle.putString("platformId", "myapp_m");
    if (CommonUtil.launchApp(packageName, bundle))
    {
      return;
    }

    HandlerUtils.getMainHandler().post(new OpenErrorToastTask());
  }

  /**
   * Only APK downloads are installed, always non-silently and as a non-update. If DownloadProxy
   * holds a task under this title, that stored copy is installed instead of the passed object.
   */
  public static void installApkTask(DownloadInfo downloadInfo)
  {
    if ((downloadInfo == null) || (downloadInfo.downloadType != SimpleDownloadInfo.DownloadType.APK))
    {
      return;
    }
    DownloadInfo curDownloadInfo = DownloadProxy.getInstance().getTask(downloadInfo.title);

    if (curDownloadInfo != null) {
      installTaskByKey(downloadInfo.title, false);
    }
    else
    {
      installTask(downloadInfo, false);
    }
  }

  /**
   * Messages without an object are dropped, and an object that is not a String counts as an empty
   * package name. With no package, only 1028 acts, dismissing the floating tip.
   */
  @Override
  public void handleUIEvent(Message msg) {
    if ((msg == null) || (msg.obj == null))
    {
      return;
    }

    String packageName = "";
    if ((msg.obj instanceof String)) {
      packageName = (String)msg.obj;
    }

    if (TextUtils.isEmpty(packageName)) {
      switch (msg.what)
      {
      case 1028:
        FloatingTipManager.getInstance().dismissView();
        break;
      default:
        break;
      }

    }
    else
    {
      switch (msg.what)
      {
      case 1005:
        try
        {
          DownloadInfo info = DownloadProxy.getInstance().getTask(packageName);
          if (info != null)
            DownloadStatReporter.getInstance().reportDownloadSucc(info.appId, (byte)info.mode, info.title, info.statScene, info.statInfo);

          // Only visible tasks are installed: ready ones silently, the rest through the normal
          // path. autoStart is passed as the update flag.
          if ((info != null) && (info.isVisible())) {
            if (info.isReady())
              installTaskSilently(info, info.autoStart);
            else {
              installTask(info, info.autoStart);
            }
          }
          // Runs even when info is null; sendDownloadCompleteBroadcast ignores null tasks and
          // non-positive app ids.
          if (ChannelInfoProxy.getInstance().isSpecialChannel()) {
            sendDownloadCompleteBroadcast(info);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      case 1009:
        // Skips packages already under validation, so a repeated 1009 does not start a second
        // ApkValidateTask while the first is running.
        if (!isInProgress(packageName)) {
          TemporaryThreadManager.get().start(new ApkValidateTask(this, packageName));
        }

        break;
      case 1010:
        try {
          if (installPkgMap.containsValue(packageName)) {
            for (String key : installPkgMap.keySet()) {
              String value = installPkgMap.get(key);
              if (packageName.equals(installPkgMap.get(value))) {
                installPkgMap.remove(value);
                break;
              }
            }
          }
        }
        catch (Exception e) {
        }
        // The tip needs a current BaseActivity and a non-null view; dismissDelayed then hides it
        // after the manager's delay.
        if (shouldShowInstallSuccTip(packageName)) {
          BaseActivity activity = AstApp.getCurrentBaseActivity();
          if (activity != null) {
            BottomTipView view = BottomTipFactory.createLaunchAppTip(activity, packageName);
            if(view !=null){
            view.setTipManager(FloatingTipManager.getInstance());
            FloatingTipManager.getInstance().showView(view);
            FloatingTipManager.getInstance().dismissDelayed();
            }
          }
        }
        XLog.i("DownloadMiddleResolver", "Install succ");
        break;
      default:
        break;
      }
    }
  }

  /**
   * Returns -1 for a null or empty list, 0 when a background task was started on a copy of the
   * list, and 1 when an earlier list is still being processed, in which case this list is not
   * queued.
   */
  public int enqueueListTask(List<SimpleAppModel> appModels, StatInfo statInfo)
  {
    if ((appModels == null) || (appModels.isEmpty())) {
      return -1;
    }

    List listCopy = new ArrayList();
    listCopy.addAll(appModels);
    int result = 1;
    if (!this.listProcessing) {
      this.listProcessing = true;
      TemporaryThreadManager.get().start(new EnqueueListTask(this, listCopy, statInfo));
      result = 0;
    }

    return result;
  }

  final int getNoopResult()
  {
    return 0;
  }

  /**
   * Returns the models that have no task and either have no local apk or are updatable. Models
   * that already have a task are acted on instead of returned: paused tasks resume, failed ones
   * restart and downloaded ones are installed.
   */
  List<SimpleAppModel> filterNewApps(List<SimpleAppModel> appModels)
  {
    List<SimpleAppModel> filtered = new ArrayList<SimpleAppModel>();
    LocalApkManager lam = LocalApkManager.getInstance();
    InstalledAppChecker iac = InstalledAppChecker.getInstance();

    DownloadProxy dp = DownloadProxy.getInstance();
    for (int i = 0; i < appModels.size(); i++) {
      SimpleAppModel app = appModels.get(i);
      DownloadInfo dlInfo = dp.getTaskForApp(app);

      if (dlInfo == null) {
        if (lam.getLocalApkInfo(app.packageName) == null) {
          filtered.add(app);
        } else {
          if (!iac.isUpdatable(app.packageName)) {
            continue;
          }
          filtered.add(app);
        }

      } else {
        AppConst.AppState state = AppStateCalculator.getAppState(dlInfo);

        if (AppConst.AppState.PAUSED == state)
          clearAutoUpdateFlag(dlInfo);
        else if (AppConst.AppState.FAIL == state)
          startDownloadIfNeeded(dlInfo);
        else if (AppConst.AppState.DOWNLOADED == state) {
          installApkTask(dlInfo);
        }
      }
    }
    return filtered;
  }

  /**
   * Null models are skipped. Each app gets its own StatInfo for its appId; scene, source scene,
   * slot id, extra data and the app's recommendId are copied only when hostStatInfo is given.
   */
  void startDownloadForModels(List<SimpleAppModel> appModels, StatInfo hostStatInfo)
  {
    for (int i = 0; i < appModels.size(); i++) {
      SimpleAppModel app = appModels.get(i);
      if (app == null) {
        continue;
      }
      StatInfo statInfo = new StatInfo(app.appId, 0, 0L, null, 0L);
      if (hostStatInfo != null) {
        statInfo.scene = hostStatInfo.scene;
        statInfo.sourceScene = hostStatInfo.sourceScene;
        statInfo.slotId = hostStatInfo.slotId;
        statInfo.extraData = hostStatInfo.extraData;
        statInfo.recommendId = app.recommendId;
      }

      startDownloadFromModel(app, statInfo);
    }
  }

  /**
   * Null or empty lists do nothing. The titles are reported with the same reCheck flag that was
   * passed to installList.
   */
  public static void resumeDownloadList(List<DownloadInfo> downloads, boolean reCheck)
  {
    if ((downloads == null) || (downloads.isEmpty())) {
      return;
    }
    PackageServiceProxy.getInstance().installList(downloads, reCheck);
    List<String> apkIdList = new ArrayList<String>();
    for (DownloadInfo info : downloads) {
      apkIdList.add(info.title);
    }
    TaskStatReporter.getInstance().reportInstallList(apkIdList, reCheck);
  }

  /**
   * Encryption and sending run on a temporary thread, away from the message handler.
   */
  private void sendDownloadCompleteBroadcast(DownloadInfo downloadInfo) {
    if ((downloadInfo == null) || (downloadInfo.appId <= 0L)) {
      return;
    }

    TemporaryThreadManager.get().start(new DownloadCompleteBroadcastTask(this, downloadInfo));
  }

  /**
   * False if the name is empty, the prompt is off, an unready task is queued or downloading,
   * another unready task is installing, SUCC or COMPLETE, or the target is ready. Otherwise true
   * only if some task has the target package. Example: an unready COMPLETE target alone gives
   * true; the same target plus a DOWNLOADING task gives false.
   */
  private boolean shouldShowInstallSuccTip(String pkgName)
  {
    boolean result = false;
    if (!TextUtils.isEmpty(pkgName)) {
      if (!ChannelPrefs.isShowOpenAppPrompt()) {
        return result;
      }

      List<DownloadInfo> downloads = DownloadProxy.getInstance().getAllTasks();
      boolean targetAppExists = false;
      for (DownloadInfo info : downloads) {
        boolean isTarget = info.packageName.equals(pkgName);
        if (isTarget) {
          targetAppExists = true;
        }

        if (!info.isReady()) {
          switch (info.state)
          {
          // An unready task that is still queued or downloading suppresses the tip, whether or not
          // it is the target.
          case QUEUING:
          case DOWNLOADING:
            XLog.i("DownloadMiddleResolver", "dont PopAppInstallSuccTip downloading");
            return result;
          case INSTALLING:
          case SUCC:
          case COMPLETE:
            if (!isTarget) {
              XLog.i("DownloadMiddleResolver", "dont PopAppInstallSuccTip installing");
              return result;
            }
            break;
          default:
          }
        } else if (isTarget) {
          return result;
        }
      }
      result = targetAppExists;
    }

    return result;
  }
}
