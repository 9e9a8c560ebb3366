/*
 * Listener notified with each loaded page of a ranking list and its error code.
 */
package com.tencent.assistant.module.callback;

import java.util.List;

public interface RankListCallback extends ActionCallback {
    /**
     * page is null on failure.
     */
    void onRankListLoaded(int seq, int errorCode, boolean isFirstPage, List page);
}
