/*
 * A ViewItem whose onShow toasts the not_enough_install_failed message and whose onHide opens
 * InstalledAppManagerActivity. The stored download ticket and install task are passed along when
 * present.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;

import java.io.Serializable;

import tencent.assistant.shortcut.AnalyticsHelper;

class InstallFailedCallback extends ViewItem {
    final BaseActivity activity;
    final String downloadTicket;
    final Serializable installTask;

    InstallFailedCallback(BaseActivity baseactivity, String ticket, Serializable taskObj) {
        this.activity = baseactivity;
        this.downloadTicket = ticket;
        this.installTask = taskObj;
    }

    @Override
    public void onBind() {
    }

    @Override
    public void onHide() {
        try {
            // The intent is built from and started on the current base activity; the stored
            // activity only supplies the message string.
            Intent intent = new Intent(AstApp.getCurrentBaseActivity(), InstalledAppManagerActivity.class);
            // An empty ticket and a null task are left out of the intent, so the target sees no
            // extra instead of an empty one.
            if (!TextUtils.isEmpty(this.downloadTicket)) {
                intent.putExtra("key_download_ticket", this.downloadTicket);
            }
            if (this.installTask != null) {
                intent.putExtra("key_install_task", this.installTask);
            }
            AstApp.getCurrentBaseActivity().startActivityForResult(intent, 0);
        }
        catch(Exception e) {
            // Any exception, for example from a null current activity, goes to
            // reportCaughtException with its message instead of propagating.
            AnalyticsHelper.reportCaughtException(e, e.getMessage());
        }
    }

    @Override
    public void onShow() {
        BaseActivity act = AstApp.getCurrentBaseActivity();
        // No toast is shown when there is no current base activity.
        if(act != null) {
            Toast.makeText(act, this.activity.getString(R.string.not_enough_install_failed), Toast.LENGTH_LONG).show();
        }

    }
}
