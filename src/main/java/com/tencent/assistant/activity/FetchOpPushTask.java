/*
 * Runnable that sends one request through OpRegularPushEngine; FetchOpPushAction starts it away
 * from the UI thread.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.OpRegularPushEngine;

class FetchOpPushTask implements Runnable {
    final FetchOpPushAction action;

    FetchOpPushTask(FetchOpPushAction fetchOpPushAction) {
        this.action = fetchOpPushAction;
    }

    @Override // java.lang.Runnable
    public void run() {
        OpRegularPushEngine.getInstance().sendRequest();
    }
}
