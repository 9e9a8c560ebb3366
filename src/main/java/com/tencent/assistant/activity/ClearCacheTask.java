package com.tencent.assistant.activity;

import com.tencent.assistant.module.OpRegularPushEngine;

class ClearCacheTask implements Runnable {
    final ThreadedClearAction action;

    ClearCacheTask(ThreadedClearAction threadedClearAction) {
        this.action = threadedClearAction;
    }

    @Override // java.lang.Runnable
    public void run() {
        OpRegularPushEngine.getInstance().sendRequest();
    }
}
