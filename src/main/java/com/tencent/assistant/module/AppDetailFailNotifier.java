package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

class AppDetailFailNotifier implements ResponseCallback {
    final AppDetailEngine engine;
    final int seqId;
    final int errorCode;

    AppDetailFailNotifier(AppDetailEngine engine, int seqId, int errorCode) {
        this.engine = engine;
        this.seqId = seqId;
        this.errorCode = errorCode;
    }

    @Override
    public void dispatch(Object listener) {
        ((AppDetailCallback) listener).onAppDetailLoaded(seqId, errorCode, null);
    }
}
