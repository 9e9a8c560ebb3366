package com.tencent.assistant.activity;

import com.tencent.assistant.utils.XLog;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class LogKeyWordAction implements ParamsCallback {
    final DActivity activity;

    LogKeyWordAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        XLog.d("debug", (String) map.get("key_word"));
        this.activity.keywordHandler.search((String) map.get("key_word"), 2007);
    }
}
