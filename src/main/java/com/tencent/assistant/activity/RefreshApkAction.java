package com.tencent.assistant.activity;

import com.tencent.assistant.module.ApkListEngine;
import com.tencent.assistant.module.callback.CategoryListener;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class RefreshApkAction implements ParamsCallback {
    final DActivity activity;

    RefreshApkAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        ApkListEngine.getInstance().addListener((CategoryListener) this.activity.context);
        ApkListEngine.getInstance().requestCategories();
    }
}
