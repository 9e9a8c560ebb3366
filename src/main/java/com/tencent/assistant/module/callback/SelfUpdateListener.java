package com.tencent.assistant.module.callback;

import com.tencent.assistant.manager.SelfUpdateManager;

/**
 * The self-update callback under its other name.
 */
public abstract class SelfUpdateListener extends SelfUpdateCallback {

    public abstract void onSelfUpdateChecked(int seq, int errorCode, SelfUpdateManager.SelfUpdateInfo info);

    @Override
    public void onSelfUpdateInfo(int seq, int errorCode, SelfUpdateManager.SelfUpdateInfo info) {
        onSelfUpdateChecked(seq, errorCode, info);
    }
}
