/*
 * Keeps one shared manager that follows update downloads and tells the user about downloaded
 * updates that are still waiting to be installed. Download events 1005, 1008 and 1010 reach
 * handleUIEvent, which turns the message into a DownloadInfo and routes it to the success,
 * installed or failed handler. The AutoUpdateAppHandler created in the constructor holds the
 * pending-install state that these handlers query. Two boolean preferences link the steps:
 * onCheckFinished sets both of them. Showing the notification clears the wait-notify flag, and a
 * handled install clears both flags. Notification id 112 is the only notification shown or
 * cancelled here.
 */
package qd.tencent.assistant.module.timer.job;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.notification.NotificationHelper;
import com.tencent.assistant.manager.notification.PushNotification;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tencent.assistant.shortcut.ChannelPrefs;
import qd.tencent.assistant.config.LinkConfig;

/**
 * <P>
 * this class used to manage the process of auto update app
 * </P>
 */
public class AutoUpdateAppManager implements UIEventListener, AutoUpdateListener {
    private String tag = "AutoUpdateApp";

    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static AutoUpdateAppManager instance = null;

    /**
     * Created once in the constructor with this manager as its listener; every pending-install
     * query here goes through it.
     */
    private AutoUpdateAppHandler handler;
    /**
     * Only enableAutoUpdating and disableAutoUpdating change this flag, and only isAutoUpdating
     * reads it.
     */
    private boolean autoUpdating = false;
    /**
     * The same id is used to show and to cancel, so a new notification replaces the old one and
     * install or failure events remove it.
     */
    private final int notificationId = 112;

    private AstApp app;

    /**
     * The handler must exist before the listeners are registered, because every event handler
     * except the failure path calls into it.
     */
    private AutoUpdateAppManager() {
        app = AstApp.getInstance();
        initHandler();
        registerUIEventListeners();
    }

    public static AutoUpdateAppManager getInstance() {
        if (instance == null) {
            instance = new AutoUpdateAppManager();
        }
        return instance;
    }

    /**
     * Gives the handler the caller's listener before starting it.
     */
    public void waitForAutoUpdate(AutoUpdateListener listener) {
        handler.setAutoUpdateListener(listener);
        handler.start();
        XLog.i(tag, "waitForAutoUpdate");
    }

    /**
     * Cancels the handler before destroying it; the handler field stays set afterwards.
     */
    public void destroyAutoUpdate() {
        if (handler != null) {
            handler.cancel();
            handler.destroy();
        }
        XLog.i(tag, "destoryAutoUpdate");
    }

    public boolean isAutoUpdating() {
        return autoUpdating;
    }

    public void enableAutoUpdating() {
        autoUpdating = true;
    }

    public void disableAutoUpdating() {
        autoUpdating = false;
    }

    private void initHandler() {
        if (handler == null) {
            handler = new AutoUpdateAppHandler();
            handler.setAutoUpdateListener(this);
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        XLog.i(tag, "handleUIEvent : " + msg.what);
        // The task is looked up before the switch, so each branch receives either null or a
        // resolved task and does its own null check.
        DownloadInfo downloadInfo = findDownloadTask(msg);
        switch (msg.what) {
            case 1005:
                handleDownloadSuccess(downloadInfo);
                break;
            case 1008:
                handleDownloadInstalled(downloadInfo);
                break;
            case 1010:
                handleDownloadFailed(downloadInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when auto-install is both enabled and available, or when no install is pending;
     * otherwise the count is capped for display, so 7 gives "7" and 150 gives "99+".
     */
    public String getNotInstallCountText() {
        String notInstallSum = null;
        if (AppConfig.getInstance().isAutoInstallEnabled() && AppConfig.getInstance().isAutoInstallAvailable()) {
            XLog.i(tag, "isAutoInstall");
        } else {
            int notInstallCount = handler.getPendingInstallCount();
            if (notInstallCount != 0) {
                if (notInstallCount <= 99) {
                    notInstallSum = String.valueOf(notInstallCount);
                } else {
                    notInstallSum = "99+";
                }
            }
        }
        return notInstallSum;
    }

    private void handleDownloadSuccess(DownloadInfo downloadInfo) {
        // A notification is shown only for a ready task, only while the wait-notify flag from
        // onCheckFinished is set, only when the channel preference allows it, and only when the
        // handler still has installs pending.
        if (downloadInfo == null || !downloadInfo.isReady()) {
            return;
        }
        if (!isLastUpdateWaitNotify()) {
            XLog.i(tag, "!isLastUpdateWaitNotifiy");
            return;
        }
        if (ChannelPrefs.canShowWifiInstallNotification()) {
            if (handler.hasPendingInstall()) {
                showNoInstallNotification();
            }
        }
    }

    private void handleDownloadInstalled(DownloadInfo downloadInfo) {
        if (downloadInfo == null || !downloadInfo.isReady()) {
            return;
        }
        // Any install of a ready task removes the notification, whether or not it was one of the
        // tracked updates.
        NotificationHelper.getInstance().cancel(notificationId);
        // Both flags are cleared only when the handler reports that it handled this install.
        if (isLastUpdateWaitNotify() && handler != null && handler.handleInstalled(downloadInfo)) {
            clearWaitNotifyFlag();
            clearWaitPopTipsFlag();
        }
    }

    private void handleDownloadFailed(DownloadInfo downloadInfo) {
        // A failure only removes the notification and leaves both flags as they are.
        if (downloadInfo == null || !downloadInfo.isReady()) {
            return;
        }
        NotificationHelper.getInstance().cancel(notificationId);
    }

    private void showNoInstallNotification() {
        NotificationHelper.getInstance().cancel(notificationId);
        XLog.i(tag, "showNoInstallNotification");
        // if notification is ready to install, clear the flag, and if tips is
        // ready to show, not clear the flag
        clearWaitNotifyFlag();
        if (AppConfig.getInstance().isAutoInstallEnabled() && AppConfig.getInstance().isAutoInstallAvailable()) {
            XLog.i(tag, "isAutoInstall");
        } else {
            String notInstallSum = getNotInstallCountText();
            // Empty here means no install is pending, or auto-install became active after the
            // check above.
            if (TextUtils.isEmpty(notInstallSum)) {
                XLog.i(tag, "notInstallSum is null");
            } else {
                Context context = AstApp.getInstance();
                String title = context.getString(R.string.channel_auto_update_no_install_title, notInstallSum);
                String content = context.getString(R.string.channel_auto_update_no_install_content);
                Map<String, String> extraKeyMap = new HashMap<String, String>();
                extraKeyMap.put("extra_key_3", context.getString(R.string.channel_install_immediately));
                extraKeyMap.put("extra_key_ticker",
                        context.getString(R.string.channel_auto_update_no_install_ticker, notInstallSum));
                // The same "update" link is passed twice to PushInfo, and both timestamps are the
                // current time.
                ActionUrl url = new ActionUrl(LinkRouter.buildUri(LinkConfig.SCHEME, "update", null, null)
                        .toString(), 0);
                PushInfo push = new PushInfo(2028L, title, content, url, null, null, (byte) 2, extraKeyMap, url,
                        System.currentTimeMillis(), System.currentTimeMillis());
                new PushNotification(notificationId, push).show();
                XLog.i(tag, "notInstall card send");
            }
        }
    }

    private DownloadInfo findDownloadTask(Message msg) {
        // A String payload is treated as a package name. If it contains a dot, the first task for
        // that package is returned; when there is no dot or no task, getTask is called with the
        // same string. For example, "com.example.app" with no tasks falls through to
        // getTask("com.example.app"). A DownloadInfo payload is returned as it is, and any other
        // payload gives null.
        if (msg == null || msg.obj == null) {
            return null;
        }
        if (msg.obj instanceof String) {
            String packageName = msg.obj.toString();
            if (packageName.contains(".")) {
                List<DownloadInfo> downloadInfoList = DownloadProxy.getInstance().getTasksByPackage(packageName);
                if (downloadInfoList != null && !downloadInfoList.isEmpty()) {
                    return downloadInfoList.get(0);
                }
            }
            return DownloadProxy.getInstance().getTask(packageName);
        } else if (msg.obj instanceof DownloadInfo) {
            return (DownloadInfo) msg.obj;
        } else {
            return null;
        }
    }

    private void registerUIEventListeners() {
        // In the daemon process nothing is registered, so handleUIEvent never runs there.
        if (!PackageUtils.isDaemonProcess(app)) {
            app.getMessageHandler().addUIEventListener(1005, this);
            app.getMessageHandler().addUIEventListener(1008, this);
            app.getMessageHandler().addUIEventListener(1010, this);
            XLog.i(tag, "addUIEventListener");
        }
    }

    public boolean isLastUpdateWaitNotify() {
        // Reads false until onCheckFinished has written it.
        return ChannelPrefs.getSettingsPreferences().getBoolean("spkey_channel_last_update_app_wait_notifiy", false);
    }

    public boolean isLastUpdateWaitPopTips() {
        return ChannelPrefs.getSettingsPreferences().getBoolean("spkey_channel_last_update_app_wait_pop_tips", false);
    }

    public void clearWaitNotifyFlag() {
        // Uses commit, so the flag is written before the method returns.
        ChannelPrefs.getSettingsPreferences().edit().putBoolean("spkey_channel_last_update_app_wait_notifiy", false)
                .commit();
    }

    public void clearWaitPopTipsFlag() {
        ChannelPrefs.getSettingsPreferences().edit().putBoolean("spkey_channel_last_update_app_wait_pop_tips", false)
                .commit();
    }

    @Override
    public void onCheckStart() {

    }

    @Override
    public void onCheckFinished() {
        // Sets both flags in one commit, so readers always see them change together.
        ChannelPrefs.getSettingsPreferences().edit()
                .putBoolean("spkey_channel_last_update_app_wait_notifiy", true)
                .putBoolean("spkey_channel_last_update_app_wait_pop_tips", true).commit();
    }

    public boolean isAutoUpdateEnabled() {
        return ChannelPrefs.isAutoUpdateAppRequested();
    }

    /** The name of an automatically updated app waiting for its install, or null. */
    public String getUpdatedAppName() {
        return handler.getPendingAppName();
    }

    /**
     * 是否有待安装
     */
    public boolean hasPendingUpdate() {
        return handler.hasPendingInstall();
    }

}
