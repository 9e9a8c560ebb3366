/*
 * Listener interface through which an engine reports the outcome of one app detail request.
 */
package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.AppDetailModel;

public interface AppDetailCallback extends ActionCallback {
    /**
     * model is null on failure and when the server knows no such app.
     */
    void onAppDetailLoaded(int seq, int errorCode, AppDetailModel model);
}
