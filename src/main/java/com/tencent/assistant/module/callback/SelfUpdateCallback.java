package com.tencent.assistant.module.callback;

import com.tencent.assistant.manager.SelfUpdateManager;

/**
 * Callback type whose single method delivers a self-update check result: sequence number, error
 * code and update info.
 */
public abstract class SelfUpdateCallback implements ActionCallback {
    /**
     * info is null when there is no newer version and on failure.
     */
    public abstract void onSelfUpdateInfo(int seq, int errorCode, SelfUpdateManager.SelfUpdateInfo info);
}
