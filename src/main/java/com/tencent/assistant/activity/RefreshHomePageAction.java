package com.tencent.assistant.activity;

import com.tencent.assistant.module.HomePageEngine;
import com.tencent.assistant.module.callback.HomePageListener;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class RefreshHomePageAction implements ParamsCallback {
    final DActivity activity;

    RefreshHomePageAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        byte[] bArr;
        HomePageEngine.getInstance().addListener((HomePageListener) this.activity.context);
        bArr = new byte[1];
        HomePageEngine.getInstance().requestHomePage(bArr);
    }
}
