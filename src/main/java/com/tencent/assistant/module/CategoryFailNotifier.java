package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CategoryCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

class CategoryFailNotifier implements ResponseCallback {
    final CategoryEngine engine;
    final int seqId;
    final int errorCode;

    CategoryFailNotifier(CategoryEngine engine, int seqId, int errorCode) {
        this.engine = engine;
        this.seqId = seqId;
        this.errorCode = errorCode;
    }

    @Override
    public void notify(Object listener) {
        ((CategoryCallback) listener).onDataLoaded(seqId, errorCode, null, null, null);
    }
}
