/*
 * Receives one loaded page of apps, along with the request's seq, its errorCode and the
 * isFirstPage flag.
 */
package com.tencent.assistant.activity.component.callback;

import com.tencent.assistant.module.callback.ActionCallback;

import java.util.List;

public interface AppListCallback extends ActionCallback {
    /**
     * page is null on failure.
     */
    void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List page);
}
