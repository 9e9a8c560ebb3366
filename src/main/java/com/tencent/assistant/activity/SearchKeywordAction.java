/*
 * Reads "key_word" from the parameter map, logs it under the "debug" tag and passes it, with 2007,
 * to the activity's searchEngine. If the key is missing, both calls receive null.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.XLog;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class SearchKeywordAction implements ParamsCallback {
    final DActivity activity;

    SearchKeywordAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        XLog.d("debug", (String) map.get("key_word"));
        this.activity.searchEngine.search((String) map.get("key_word"), 2007);
    }
}
