/*
 * Shows a one-time tip on CompetitiveTabActivity naming an app that auto-update handled but could
 * not install silently. It runs only when silent install is unavailable, auto-update is on and a
 * tip is pending.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.silentinstall.PackageUtils;

import qd.tencent.assistant.module.timer.job.AutoUpdateAppManager;

class ChannelUpdateTipTask implements Runnable {
    final CompetitiveTabActivity activity;

    ChannelUpdateTipTask(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PackageUtils.canSilentInstall(this.activity)) {
            AutoUpdateAppManager manager = AutoUpdateAppManager.getInstance();
            if (manager.isAutoUpdateEnabled() && manager.isLastUpdateWaitPopTips()) {
                String appName = manager.getUpdatedAppName();
                // The pending flag is cleared before the null check, so a missing app name still
                // uses up the tip and no tip is shown for that update.
                AutoUpdateAppManager.getInstance().clearWaitPopTipsFlag();
                if (appName != null) {
                    // The app name fills the format argument of
                    // channel_auto_update_no_install_tips; the tips view is made visible only
                    // after its text is set.
                    this.activity.tipsView.setText(this.activity.getResources().getString(R.string.channel_auto_update_no_install_tips, appName));
                    this.activity.tipsView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
