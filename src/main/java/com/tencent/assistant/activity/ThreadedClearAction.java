package com.tencent.assistant.activity;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class ThreadedClearAction implements ParamsCallback {
    final DActivity activity;

    ThreadedClearAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        TemporaryThreadManager.get().start(new ClearCacheTask(this));
    }
}
