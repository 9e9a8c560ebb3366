/*
 * When its parameters are ready, registers the DActivity with HomePageEngine and then requests the
 * home page with a one-byte array, ignoring the map. Registering first means the activity is
 * listening before the request leaves.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.HomePageEngine;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class RefreshHomePageAction implements ParamsCallback {
    final DActivity activity;

    RefreshHomePageAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        HomePageEngine.getInstance().register(this.activity);
        HomePageEngine.getInstance().requestHomePage(new byte[1]);
    }
}
