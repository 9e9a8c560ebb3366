/*
 * A ResponseCallback that hands each CollectionListener the engine's current collections as a
 * first page with error code 0. notify casts the listener, so a listener of another type throws
 * ClassCastException, which notifyListeners skips.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CollectionListener;
import com.tencent.assistant.module.callback.ResponseCallback;

class CollectionLocalCacheNotifier implements ResponseCallback {
    final CollectionEngine engine;

    CollectionLocalCacheNotifier(CollectionEngine collectionEngine) {
        this.engine = collectionEngine;
    }

    @Override
    public void notify(Object callback) {
        notifyListener((CollectionListener) callback);
    }

    public void notifyListener(CollectionListener callback) {
        // Request id -1 marks data from the local cache. It passes the engine's live list, read
        // without the lock.
        callback.onCollectionLoaded(-1, 0, true, this.engine.collections);
    }
}
