/*
 * Tells a CollectionListener that the loaded list has ended, using request id -2, error 0 and the
 * first-page flag set.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CollectionListener;
import com.tencent.assistant.module.callback.ResponseCallback;

class CollectionEndNotifier implements ResponseCallback {
    final CollectionEngine engine;

    CollectionEndNotifier(CollectionEngine collectionEngine) {
        this.engine = collectionEngine;
    }

    @Override
    public void notify(Object callback) {
        notifyListener((CollectionListener) callback);
    }

    public void notifyListener(CollectionListener callback) {
        // Passes the engine's whole current list as read at notify time, not a single page.
        callback.onCollectionLoaded(-2, 0, true, this.engine.collections);
    }
}
