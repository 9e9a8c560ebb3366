/*
 * Runs on every settings load and every config change, so a flipped preference takes effect on the
 * next pass. Start or stop is called each time, whatever state the job is already in.
 */
package com.tencent.assistant.module.setting.item;

import com.tencent.assistant.module.setting.SettingManager;

import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;
import tencent.assistant.shortcut.ChannelPrefs;

/**
 * The user's management switches: runs or stops the auto-update job as the switch says.
 */
public class ManagementSetting implements SettingManager.Setting {

    @Override
    public void apply() {
        if (ChannelPrefs.isAutoUpdateAppRequested()) {
            AutoUpdateAppScheduleJob.getInstance().start();
        } else {
            AutoUpdateAppScheduleJob.getInstance().stop();
        }
    }
}
