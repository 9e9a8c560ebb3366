/*
 * A Runnable whose run makes exactly one call: it clears every cached collection response held by
 * JceCacheManager.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;

class CollectionCacheClearTask implements Runnable {
    final CollectionEngine engine;

    CollectionCacheClearTask(CollectionEngine collectionEngine) {
        this.engine = collectionEngine;
    }

    @Override
    public void run() {
        // Drops every cached collection page after an app is removed.
        JceCacheManager.getInstance().clearCollectionCache();
    }
}
