/*
 * When run, kills the current process by its own pid, so nothing after it in this process keeps
 * running.
 */
package com.qq.AppService;

import android.os.Process;

/**
 * Ends the app's process (the last step of exitApp).
 */
final class KillProcessTask implements Runnable {
    KillProcessTask(AstApp app) {
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
