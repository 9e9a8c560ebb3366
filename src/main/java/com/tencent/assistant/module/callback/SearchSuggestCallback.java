/*
 * Listener that receives the suggested words for a typed keyword, or the error code.
 */
package com.tencent.assistant.module.callback;

import java.util.List;

public interface SearchSuggestCallback extends ActionCallback {
    /**
     * words is null on failure.
     */
    void onSuggestFinished(int seq, int errorCode, String keyword, List<String> words);
}
