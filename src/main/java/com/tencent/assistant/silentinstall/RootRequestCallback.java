/*
 * Handles the three ViewItem callbacks for one TaskBean. onShow and onBind show a toast and
 * install task.filePath the normal way. onHide first checks for root and, if it is granted, passes
 * the task back to PackageServiceProxy instead.
 */
package com.tencent.assistant.silentinstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.ViewItem;

/**
 * Every path ends in an install: onShow and onBind fall back to PackageUtils.installNormally on
 * task.filePath, and only onHide can retry through owner.
 */
class RootRequestCallback extends ViewItem {

    /**
     * Receives the task back from onHide, but only when root is available.
     */
    final PackageServiceProxy owner;
    final TaskBean task;
    
    RootRequestCallback(PackageServiceProxy owner, TaskBean task) {
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public void onShow() {
        // onBind repeats this same toast and normal install, so the show and bind paths behave the
        // same.
        Toast.makeText(AstApp.getInstance().getBaseContext(), AstApp.getInstance().getBaseContext().getString(R.string.request_root_negative_click_toast), Toast.LENGTH_LONG).show();
        //是否root就都执行正常下载安装
        PackageUtils.installNormally(AstApp.getInstance(), task.filePath); 
    }

    @Override
    public void onHide() {
        // Runs su through RootUtils, which blocks the calling thread while it waits up to about
        // 500 ms for a reply.
        boolean hasRoot = RootUtils.hasRootAccess();
        //已经root，则设置执行root任务，然后执行获取root过程
        if (hasRoot) {
            // Sets the global root-install flag and resets installType to 0 before startInstall,
            // so owner gets the task already marked for the retry.
            AppConfig.getInstance().setRootInstallEnabled(true);
            task.installType = 0;
            owner.startInstall(task);
        } else {
            PackageUtils.installNormally(AstApp.getInstance(), task.filePath);
        }
    }

    @Override
    public void onBind() {
        //执行正常下载安装
        Toast.makeText(AstApp.getInstance().getBaseContext(), AstApp.getInstance().getBaseContext().getString(R.string.request_root_negative_click_toast),
                Toast.LENGTH_LONG).show();
        PackageUtils.installNormally(AstApp.getInstance(), task.filePath);
    }

}
