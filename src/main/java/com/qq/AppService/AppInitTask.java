/*
 * Runs the one-time start sequence under a class lock (globals, download resolver, download proxy,
 * local APK scan), then sets AstApp.appReady.
 */
package com.qq.AppService;

import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.DownloadProxy;

/**
 * The app's start work, run off the UI thread by every BaseActivity start; only the first run
 * does anything.
 */
final class AppInitTask implements Runnable {

    @Override
    public void run() {
        // The lock makes concurrent runs wait, and the flag check inside it makes later runs
        // return at once. appReady is set last, so a run that throws leaves it false and the next
        // run tries again.
        synchronized (AppInitTask.class) {
            if (AstApp.appReady)
                return;
            Global.init();
            DownloadMiddleResolver.getInstance();
            DownloadProxy.getInstance().initDownload();
            LocalApkManager.getInstance().loadLocalApks();
            AstApp.appReady = true;
        }
    }
}
