/*
 * A Runnable tied to an AutoUpdateAppScheduleJob; each run asks WifiWiseDownloadManager to clean
 * its expired tasks.
 */
package qd.tencent.assistant.module.timer.job;

import app.tencent.assistant.manager.WifiWiseDownloadManager;

class AutoUpdateAppRunnable implements Runnable {

    final AutoUpdateAppScheduleJob scheduleJob;

    AutoUpdateAppRunnable(AutoUpdateAppScheduleJob job) {
        scheduleJob = job;
    }

    @Override
    public void run() {
        WifiWiseDownloadManager.getInstance().cleanExpiredTasks();
    }
}
