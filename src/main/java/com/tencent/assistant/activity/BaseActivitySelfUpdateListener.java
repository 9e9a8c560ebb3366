/*
 * Handles a self-update result. When info is present, the listener stores it on SelfUpdateManager.
 * It then either shows the update dialog on the owning activity or starts a silent download,
 * depending on isNeedShowDialog.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.Global;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateType;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.utils.XLog;

class BaseActivitySelfUpdateListener extends SelfUpdateCallback {
    final BaseActivity activity;

    BaseActivitySelfUpdateListener(BaseActivity baseactivity) {
        this.activity = baseactivity;
    }

    @Override
    public void onSelfUpdateInfo(int seq, int hasNewVersion, SelfUpdateManager.SelfUpdateInfo info) {
        // Only info decides the outcome, since seq and hasNewVersion are not examined; a null info
        // leaves the stored info unchanged.
        if (info == null) {
            XLog.v("BaseActivity", "update Info is null");
            return;
        }
        // this listener may run before the manager's own, which stores the info
        SelfUpdateManager.getInstance().updateInfo = info;
        if (Global.isDevBuild())
            XLog.v("BaseActivity", "isNeedShowDiloag:" + SelfUpdateManager.getInstance().isNeedShowDialog() + ", right activity:"
                    + this.activity.isRightActivity());
        if (SelfUpdateManager.getInstance().isNeedShowDialog()) {
            this.activity.showSelfUpdateDialog();
        } else {
        	// When no dialog is needed, the download starts in SILENT mode with no prompt.
        	SelfUpdateManager.getInstance().startDownload(SelfUpdateType.SILENT);
        }

    }
}
