package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CollectionListener;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

/**
 * Delivers a page, from the network or from the preloaded cache, with error 0. collections holds
 * only that page, not the full list.
 */
class CollectionLoadNotifier implements ResponseCallback {
    final ArrayList collections;
    final CollectionEngine engine;
    final boolean isFirstPage;
    final int requestId;

    CollectionLoadNotifier(CollectionEngine collectionEngine, int seqId, boolean isFirstPage, ArrayList collections) {
        this.engine = collectionEngine;
        this.requestId = seqId;
        this.isFirstPage = isFirstPage;
        this.collections = collections;
    }

    @Override
    public void notify(Object callback) {
        notifyListener((CollectionListener) callback);
    }

    public void notifyListener(CollectionListener callback) {
        callback.onCollectionLoaded(this.requestId, 0, this.isFirstPage, this.collections);
    }
}
