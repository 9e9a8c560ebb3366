package com.tencent.assistant.module;

import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

class AppDetailSuccessNotifier implements ResponseCallback {
    final AppDetailEngine engine;
    final int seqId;
    final AppDetailModel model;

    AppDetailSuccessNotifier(AppDetailEngine engine, int seqId, AppDetailModel model) {
        this.engine = engine;
        this.seqId = seqId;
        this.model = model;
    }

    @Override
    public void dispatch(Object listener) {
        ((AppDetailCallback) listener).onAppDetailLoaded(seqId, 0, model);
    }
}
