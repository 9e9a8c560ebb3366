/*
 * Listener that receives the color cards and the software and game category lists together in one
 * notification.
 */
package com.tencent.assistant.module.callback;

import java.util.List;

public interface CategoryCallback extends ActionCallback {
    /**
     * seq is -1 for lists restored from memory or cache; the lists are null on failure.
     */
    void onDataLoaded(int seq, int errorCode, List colorCards, List softwareCategories, List gameCategories);
}
