/*
 * Listener notified with each loaded page of an app list and its error code.
 */
package com.tencent.assistant.module.callback;

import java.util.List;

public interface AppListEngineCallback extends ActionCallback {
    /**
     * page is null on failure.
     */
    void onDataLoaded(int seq, int errorCode, boolean isFirstPage, List page);
}
