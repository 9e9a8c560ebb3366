/*
 * Base for Callable install jobs, each holding a Context, the TaskBean to install and an
 * InstallListener to report to.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Abstract, so subclasses supply call().
 */
public abstract class SilentInstallTask implements Callable {

    protected Context context;
    protected TaskBean task;
    protected InstallListener listener;

    public SilentInstallTask(Context context, TaskBean task, InstallListener listener) {
        this.context = context;
        this.task = task;
        this.listener = listener;
    }
}
