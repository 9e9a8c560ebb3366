/*
 * Reports a failed collection request for a later page to a CollectionListener, with its sequence
 * id and error code.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CollectionListener;
import com.tencent.assistant.module.callback.ResponseCallback;

class CollectionErrorNotifier implements ResponseCallback {
    final int errorCode;
    final CollectionEngine engine;
    final int requestId;

    CollectionErrorNotifier(CollectionEngine collectionEngine, int seqId, int errorCode) {
        this.engine = collectionEngine;
        this.requestId = seqId;
        this.errorCode = errorCode;
    }

    @Override
    public void notify(Object callback) {
        notifyListener((CollectionListener) callback);
    }

    public void notifyListener(CollectionListener callback) {
        // The first-page flag is false and no list is passed, since
        // CollectionEngine.onRequestFailed sends only non-first-page failures here.
        callback.onCollectionLoaded(this.requestId, this.errorCode, false, null);
    }
}
