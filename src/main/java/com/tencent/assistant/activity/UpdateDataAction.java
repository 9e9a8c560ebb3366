package com.tencent.assistant.activity;

import com.tencent.assistant.module.HomePageEngine;
import com.tencent.assistant.module.callback.HomePageListener;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class UpdateDataAction implements ParamsCallback {
    final DActivity activity;

    UpdateDataAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        byte[] bArr;
        HomePageEngine.getInstance().register((HomePageListener) this.activity.context);
        bArr = new byte[1];
        HomePageEngine.getInstance().requestHomePage(bArr);
    }
}
