/*
 * Listener that receives the update entries returned by an update check, along with the error
 * code.
 */
package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.List;

public interface AppUpdateCallback extends ActionCallback {
    /**
     * updates is null on failure.
     */
    void onAppUpdateLoaded(int seq, int errorCode, List<AppUpdateInfo> updates);
}
