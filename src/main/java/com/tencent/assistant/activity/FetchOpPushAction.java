/*
 * Debug action that ignores its params and starts FetchOpPushTask on a TemporaryThreadManager
 * thread, so the request is sent away from the UI thread.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class FetchOpPushAction implements ParamsCallback {
    final DActivity activity;

    FetchOpPushAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        TemporaryThreadManager.get().start(new FetchOpPushTask(this));
    }
}
