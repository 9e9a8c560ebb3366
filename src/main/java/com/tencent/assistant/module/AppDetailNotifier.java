/*
 * Result of one detail request, replayed to each listener as onAppDetailLoaded(seqId, errorCode,
 * model).
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

class AppDetailNotifier implements ResponseCallback {
    final int seqId;
    final int errorCode;
    final AppDetailModel model;

    /**
     * Success form: errorCode is fixed at 0.
     */
    AppDetailNotifier(AppDetailEngine engine, int seqId, AppDetailModel model) {
        this(seqId, 0, model);
    }

    AppDetailNotifier(int seqId, int errorCode, AppDetailModel model) {
        this.seqId = seqId;
        this.errorCode = errorCode;
        this.model = model;
    }

    /**
     * Every listener passed in must be an AppDetailCallback, or the cast throws
     * ClassCastException.
     */
    @Override
    public void notify(Object listener) {
        ((AppDetailCallback) listener).onAppDetailLoaded(seqId, errorCode, model);
    }
}
