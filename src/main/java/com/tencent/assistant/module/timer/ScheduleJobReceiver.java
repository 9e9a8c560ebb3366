/*
 * refreshSchedule builds the broadcast PendingIntent that targets this receiver and arms a
 * repeating alarm with it. Each firing arrives in onReceive, which runs the update check.
 */
package com.tencent.assistant.module.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;

/**
 * The repeating alarm of the scheduled jobs: while the scheduled switch is on it fires every
 * update-check interval and runs the update check.
 */
public class ScheduleJobReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUpdateTimerJob.run();
    }

    public static void refreshSchedule() {
        Context context = AstApp.getInstance();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, ScheduleJobReceiver.class), 0);
        // Cancelling first means a disabled switch leaves no alarm, and a changed period replaces
        // the old alarm instead of adding a second one.
        alarms.cancel(alarm);
        if (AppConfig.getInstance().isScheduledSwitchEnabled()) {
            long period = AppUpdateTimerJob.getPeriodMillis();
            // An RTC alarm does not wake the device. The first firing comes one period from now,
            // for example six hours after a refresh with the default interval.
            alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + period, period, alarm);
        }
    }
}
