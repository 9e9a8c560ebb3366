/*
 * Listener for search results for a keyword. Each page brings the apps, the web actions and a
 * hasNext flag that says whether more pages exist.
 */
package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.QBSearchActionUrl;

import java.util.List;

public interface AppSearchCallback extends ActionCallback {
    /**
     * apps and webActions are null on failure.
     */
    void onSearchFinished(int seq, int errorCode, String keyword, boolean isFirstPage, List<SimpleAppModel> apps, List<QBSearchActionUrl> webActions, boolean hasNext);
}
