/*
 * Each settings pass re-runs refreshSchedule, which replaces the alarm. A new server interval
 * therefore applies after the next config change.
 */
package com.tencent.assistant.module.setting.item;

import com.tencent.assistant.module.setting.SettingManager;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;

/**
 * The server's timer strategy: (re)arms the update-check alarm with the current interval.
 */
public class StrategySetting implements SettingManager.Setting {

    @Override
    public void apply() {
        ScheduleJobReceiver.refreshSchedule();
    }
}
