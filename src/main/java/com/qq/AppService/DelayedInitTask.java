/*
 * Runs the second stage of start-up in one pass. It switches receivers off through AstApp, stamps
 * the launch times and starts analytics. It sends the setting, channel config and regular push
 * requests, and creates the login, push, battery, self-update and install-stat managers. It then
 * starts a wise-download check on a temporary thread and finally starts SocketService.
 */
package com.qq.AppService;

import android.content.Intent;

import app.tencent.assistant.manager.PhoneStatusManager;
import app.tencent.assistant.manager.WifiWiseDownloadManager;
import com.tencent.assistant.manager.MobileQqLoginManager;
import com.tencent.assistant.manager.PushMessageManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.OpRegularPushEngine;
import com.tencent.assistant.module.SettingEngine;
import com.tencent.assistant.utils.TemporaryThreadManager;

import qd.tencent.assistant.installstat.InstallStatManager;
import qd.tencent.assistant.module.ChannelSettingEngine;
import qd.tencent.assistant.service.SocketService;
import tencent.assistant.shortcut.AnalyticsHelper;
import tencent.assistant.shortcut.ChannelPrefs;

/**
 * Start work that can wait for the first screen: posted by the launcher once it shows.
 */
final class DelayedInitTask implements Runnable {
    private final AstApp app;

    DelayedInitTask(AstApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        AstApp.disableReceivers();
        long now = System.currentTimeMillis();
        // The first-launch time is written only while ChannelPrefs still reports a first launch;
        // the last-launch time is refreshed on every run.
        if (ChannelPrefs.isFirstLaunch())
            ChannelPrefs.setFirstLaunchTime(now);
        ChannelPrefs.setLastLaunchActivityTime(now);
        AnalyticsHelper.initAnalytics(app);
        SettingEngine.getInstance().requestSetting();
        ChannelSettingEngine.getInstance().requestConfig(false);
        OpRegularPushEngine.getInstance().sendRequest();
        MobileQqLoginManager.getInstance().registerListeners();
        // These getInstance calls only create the singletons now; their return values are not
        // kept.
        PushMessageManager.getInstance();
        PhoneStatusManager.getInstance();
        // wise downloads start while the phone is in use (the launch time above) on Wi-Fi
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                // Runs on a temporary thread, so this check does not hold up the rest of this
                // start work.
                WifiWiseDownloadManager.getInstance().onTriggerTime();
            }
        });
        SelfUpdateManager.getInstance();
        InstallStatManager.getInstance().syncUserApps();
        // The socket service starts last, after all the requests above have been sent.
        app.startService(new Intent(app, SocketService.class));
    }
}
