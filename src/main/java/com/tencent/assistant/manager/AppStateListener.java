/*
 * Per-package state callback for AppStateListenerManager; getDetailPageId returns 0 unless an
 * implementation overrides it.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConst;

/**
 * Told on the main thread when the download or install state of a package changes.
 */
public interface AppStateListener {
    void onStateChanged(String packageName, AppConst.AppState state);

    default int getDetailPageId() {
        return 0;
    }
}
