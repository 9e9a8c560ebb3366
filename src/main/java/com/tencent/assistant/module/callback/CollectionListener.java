/*
 * Listener for pages of collected apps. The special seq values below set cached and post-removal
 * notifications apart from loaded pages.
 */
package com.tencent.assistant.module.callback;

import java.util.ArrayList;

public interface CollectionListener extends ActionCallback {
    /**
     * seq is -1 for the list restored from cache and -2 for the end reached after a removal.
     */
    void onCollectionLoaded(int seq, int errorCode, boolean isFirstPage, ArrayList apps);
}
