/*
 * Supplies the alarm period, the network-gated check and the push hours. The period is read from
 * settings in seconds on every call, so a changed interval shows on the next refresh.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.AppUpdateEngine;
import com.tencent.assistant.net.NetworkUtil;

import java.util.Calendar;

/**
 * The scheduled update check, and the hours in which pushes may be shown.
 */
public class AppUpdateTimerJob {

    /** Seconds between checks until the server sets app_update_check_interval. */
    private static final int DEFAULT_INTERVAL = 6 * 60 * 60;

    public static long getPeriodMillis() {
        int seconds = AppConfig.getInstance().getInt("app_update_check_interval", -1);
        // Missing, zero or negative values fall back to 21600 seconds. Multiplying by 1000L widens
        // to long first, so 3600 becomes 3600000 ms without int overflow.
        return (seconds > 0 ? seconds : DEFAULT_INTERVAL) * 1000L;
    }

    /** Asks the store for updates of the installed apps when there is a network. */
    public static void run() {
        if (NetworkUtil.isNetworkActive()) {
            AppUpdateEngine.getInstance().checkUpdate();
        }
    }

    /** Pushes are shown from 8:00 to 22:00 local time only. */
    public static boolean isInPushPeriod() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 8 && hour < 22;
    }
}
