/*
 * When run, sends the elapsed time in milliseconds it was built with to UserAction as an
 * AppBootDone event.
 */
package com.qq.AppService;

import com.tencent.beacon.event.UserAction;

/**
 * Reports how long the launcher took to show its first screen.
 */
final class BootDoneTask implements Runnable {
    private final long elapsedMs;

    BootDoneTask(AstApp app, long elapsedMs) {
        this.elapsedMs = elapsedMs;
    }

    @Override
    public void run() {
        UserAction.onUserAction("AppBootDone", true, elapsedMs, -1L, null, false);
    }
}
