/*
 * Application object for the process: the constructor and onCreate publish a static instance that
 * the rest of the code reads through getInstance. attachBaseContext injects patch jars before
 * anything else runs. onCreate then calls initMarket, which registers the channel observer with
 * the UI message handler, loads settings and resets the channel id after a version change. Static
 * fields track the current activity and an exit flag. exitApp broadcasts an exit, stops downloads,
 * notifications, the update job and reporting, then schedules a process kill unless a search or
 * update list screen is on top.
 */
package com.qq.AppService;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.tencent.assistant.DexPatcher;
import com.tencent.assistant.Global;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.AppSearchActivityIns;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.UpdateListActivityIns;
import com.tencent.assistant.event.UiMessageHandler;
import com.tencent.assistant.event.ChannelObserver;
import com.tencent.assistant.report.ReportSender;
import com.tencent.assistant.report.StartupReport;
import com.tencent.assistant.manager.ApnMonitor;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.notification.NotificationHelper;
import com.tencent.assistant.module.setting.SettingManager;
import com.tencent.assistant.module.setting.item.ManagementSetting;
import com.tencent.assistant.module.setting.item.StrategySetting;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.List;

import qd.tencent.assistant.util.IntentProcessor;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;
import qd.tencent.market.manager.ChannelInfoProxy;

public class AstApp extends Application {


    /**
     * Read by isReady; volatile so a write made on another thread is visible to threads that poll
     * it.
     */
    static volatile boolean appReady = false;
    /**
     * The constructor sets this only when null, onCreate overwrites it, and getInstance waits
     * while it is still null.
     */
    static volatile AstApp instance = null;

    private UiMessageHandler messageHandler;
    private ChannelObserver channelObserver;

    private boolean active = false;
    private static BaseActivity currentBaseActivity = null;
    private static Activity currentActivity = null;
    /**
     * Built once when the class loads, so every caller of getTaskRunnable gets the same object.
     */
    private static Runnable taskRunnable = new AppInitTask();
    /**
     * Static flag, readable and writable through isExitPending and setExitPending; exitApp clears
     * it first through clearExitFlag.
     */
    private static boolean exitPending = false;
    /**
     * Zero means no boot timing is pending: markBootStart sets it and reportBootDone consumes it.
     */
    long bootStartTime = 0L;
    private Runnable delayedRunnable = new DelayedInitTask(this);

    /**
     * Keeps the first instance created; onCreate later assigns it unconditionally.
     */
    public AstApp() {
        if (instance == null)
            instance = this;
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so injection precedes onCreate; any exception is logged and
        // startup continues without stopping the app.
        try {
        	DexPatcher.inject(this, FileUtil.getAPKDir() + "/hack.jar", FileUtil.getAPKDir() + "/patch.jar");
        }
        catch(Exception e) {
        	e.printStackTrace();
        	Log.e("AstApp", "", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reassigned here even if the constructor already set it, so the field refers to the
        // application the framework has finished creating.
        instance = this;
        initMarket();
    }

    public void markBootStart() {
        bootStartTime = System.currentTimeMillis();
    }

    /**
     * Example: markBootStart at 1000 ms and this call at 1800 ms hand 800 to BootDoneTask on a
     * temporary thread; resetting to 0 makes a second call without a new mark do nothing.
     */
    public void reportBootDone() {
        if (bootStartTime != 0) {
            final long elapsed = System.currentTimeMillis() - bootStartTime;
            XLog.i("AstApp", "onBootDone");
            TemporaryThreadManager.get().start(new BootDoneTask(this, elapsed));

            bootStartTime = 0;
        }
    }

    public void exitApp() {
        // Clearing the flag and broadcasting the exit come before the shutdown calls, so open
        // BaseActivity screens can react while downloads are paused and services stopped.
        clearExitFlag();
        XLog.i("AstApp", "exit");
        Intent home = new Intent(BaseActivity.ACTION_EXIT);
        home.addCategory("android.intent.category.DEFAULT");
        sendBroadcast(home);
        DownloadProxy.getInstance().pauseAllTasks();
        NotificationHelper.getInstance().cancelAll();
        AutoUpdateAppScheduleJob.getInstance().stop();
        ReportSender.getInstance().shutdown();

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean kill = true;

        // keep the process alive while the search or update list is on top
        if (ChannelInfoProxy.getInstance().supportsAutoInstall()) {
            // At most three running tasks are examined; a null entry is skipped, and a matching
            // top activity in any of them cancels the kill.
            List<ActivityManager.RunningTaskInfo> runningLists = am.getRunningTasks(3);
            if (runningLists != null) {
                for (ActivityManager.RunningTaskInfo runningInfo : runningLists) {
                    if (runningInfo == null)
                        continue;
                    String topActName = runningInfo.topActivity.getClassName();
                    XLog.i("AstApp", "topActName = " + topActName);
                    if (AppSearchActivityIns.class.getName().equals(topActName)
                            || UpdateListActivityIns.class.getName().equals(topActName)) {
                        kill = false;
                    }
                }
            }
        }
        XLog.i("AstApp", "kill = " + kill);
        // When the kill is skipped, the process stays alive after the shutdown steps above have
        // already run.
        if (kill)
            killProcessDelayed();
    }

    private void killProcessDelayed() {
        // new Handler() binds to the calling thread's Looper, so exitApp has to run on a thread
        // that has one, such as the main thread; the kill runs 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new KillProcessTask(this), 500L);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ApnMonitor.getInstance().releaseMemory();
    }

    public void initMarket() {
        XLog.i("AstApp","AstApp  initForMarket()");
        // The observer is registered before settings are loaded, and getMessageHandler and
        // getChannelObserver return these fields, so both stay null until this has run.
        messageHandler = UiMessageHandler.getInstance(null);
        channelObserver = ChannelObserver.getInstance();
        messageHandler.register(channelObserver);
            StrategySetting strategy = new StrategySetting();
            ManagementSetting management = new ManagementSetting();
            SettingManager.getInstance().register(strategy);
            SettingManager.getInstance().register(management);
            // Load runs after both settings objects are registered so that each receives the
            // stored values.
            SettingManager.getInstance().load();
        // Startup report is sent only outside dev builds.
        if (!Global.isDevBuild()) {
            (new StartupReport()).send();
        }

        // first start after install or upgrade
        int prevCode = AppConfig.getInstance().getInt("prevision_code", 0);
        // Example: a stored 0 (nothing saved yet) or 120 with current code 121 stores 121 and
        // resets the channel id to "NA"; a stored value equal to the current code skips the block.
        if (prevCode < Global.getVersionCode() || prevCode == 0) {
            XLog.v("AstApp", "before code: " + prevCode);
            AppConfig.getInstance().setValue("prevision_code", Integer.valueOf(Global.getVersionCode()));
            XLog.v("AstApp", "after code: " + Global.getVersionCode());
            AppConfig.getInstance().setChannelId("NA");
            Global.resetChannelId();
        }
    }

    /**
     * If the instance is not yet set, this blocks the caller 30 ms, rechecks, then waits up to
     * 1000 ms more; it can still return null after about 1030 ms, and an interruption is printed
     * and ignored.
     */
    public static AstApp getInstance() {
        if (instance == null) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            if (instance == null)
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
        }
        return instance;
    }

    public UiMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public ChannelObserver getChannelObserver() {
        return channelObserver;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Only a real state change posts a message: 1028 when going inactive, 1029 when becoming
     * active, after the given delay in ms; setting the same value again posts nothing. Needs
     * initMarket to have set messageHandler.
     */
    public void setActive(boolean flag, int after) {
        if (active && !flag) {
            active = flag;
            messageHandler.sendMessageDelayed(
                    messageHandler.obtainMessage(1028),
                    after);
        } else if (!active && flag) {
            active = flag;
            messageHandler.sendMessageDelayed(
                    messageHandler.obtainMessage(1029),
                    after);
        }
    }

    public static BaseActivity getCurrentBaseActivity() {
        return currentBaseActivity;
    }

    public static void setCurrentBaseActivity(BaseActivity currentAct) {
        currentBaseActivity = currentAct;
    }

    /**
     * Falls back to the application when no activity has been recorded, so callers get a
     * non-activity context in that case.
     */
    public static Context getCurrentContext() {
        return currentActivity != null ? currentActivity : instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity currentAct) {
        currentActivity = currentAct;
    }

    public static Runnable getTaskRunnable() {
        return taskRunnable;
    }

    public static boolean isReady() {
        return appReady;
    }

    /**
     * DONT_KILL_APP keeps the process running; any exception is dropped so a failure on one
     * receiver does not stop the next.
     */
    private static void disableReceiver(PackageManager pm, String name) {
        try {
            pm.setComponentEnabledSetting(new ComponentName(getInstance()
                            .getPackageName(), name),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
        }
    }

    static void disableReceivers() {
        // The persisted flag makes this run once per install; it is set even if a disable call
        // failed, because those failures are swallowed.
        if (!AppConfig.getInstance().isReceiversDisabled()) {
            PackageManager pm = getInstance().getPackageManager();
            disableReceiver(pm,
                    "com.tencent.android.receive.PackageManagerReceiver");
            disableReceiver(pm,
                    "com.tencent.android.receive.NotificationReceiver");
            AppConfig.getInstance().setReceiversDisabled(true);
        }
    }

    public static boolean isExitPending() {
        return exitPending;
    }

    public static void setExitPending(boolean exitPending) {
        AstApp.exitPending = exitPending;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start made through the application context passes the intent through
        // IntentProcessor before the framework sees it.
        IntentProcessor.process(intent);
        super.startActivity(intent);
    }

    public Runnable getDelayedRunnable() {
        return delayedRunnable;
    }

    public void clearExitFlag() {
        exitPending = false;
    }
}
