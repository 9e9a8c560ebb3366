package com.tencent.assistant.activity;

import android.content.res.Resources;
import android.widget.TextView;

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
                AutoUpdateAppManager.getInstance().clearWaitPopTipsFlag();
                if (appName != null) {
                    TextView textView = this.activity.tipsView;
                    Resources resources = this.activity.getResources();
                    int i = R.string.channel_auto_update_no_install_tips;
                    Object[] objArr = new Object[1];
                    objArr[0] = appName;
                    textView.setText(resources.getString(i, objArr));
                    this.activity.tipsView.setVisibility(0);
                }
            }
        }
    }
}
