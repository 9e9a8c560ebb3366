/*
 * Repeats an automatic update round on the main thread while started. start posts the first run at
 * once, and each run reschedules itself after the update-check period whether or not it did work.
 * A run does work only on Wi-Fi with automatic updates requested: it arms AutoUpdateAppManager and
 * starts AutoUpdateAppRunnable on a temporary thread.
 */
package qd.tencent.assistant.module.timer.job;

import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import tencent.assistant.shortcut.ChannelPrefs;

/**
 * While started, runs an automatic update round at once and then every update-check period, on
 * Wi-Fi with automatic updates requested; each run also cleans up expired wise downloads.
 */
public class AutoUpdateAppScheduleJob implements Runnable {
    private static AutoUpdateAppScheduleJob instance;
    /**
     * Guards start so that repeated calls never post a second copy of this runnable.
     */
    private boolean started;

    public static synchronized AutoUpdateAppScheduleJob getInstance() {
        if (instance == null) {
            instance = new AutoUpdateAppScheduleJob();
        }
        return instance;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            HandlerUtils.getMainHandler().post(this);
        }
    }

    public synchronized void stop() {
        started = false;
        HandlerUtils.getMainHandler().removeCallbacks(this);
        // Removing pending posts ends the repeat; the manager's automatic update is torn down as
        // well.
        AutoUpdateAppManager.getInstance().destroyAutoUpdate();
    }

    /** On the main thread. */
    @Override
    public void run() {
        if (NetworkUtil.isWifi() && ChannelPrefs.isAutoUpdateAppRequested()) {
            AutoUpdateAppManager.getInstance().waitForAutoUpdate(AutoUpdateAppManager.getInstance());
            TemporaryThreadManager.get().start(new AutoUpdateAppRunnable(this));
        }
        // Rescheduled even when the conditions failed, so the next period checks again.
        HandlerUtils.getMainHandler().postDelayed(this, AppUpdateTimerJob.getPeriodMillis());
    }
}
