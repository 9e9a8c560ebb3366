/*
 * Runs after a first-page collection failure: it tries the cached collection and reports the
 * original error only when no cache could be loaded.
 */
package com.tencent.assistant.module;

class CollectionRetryTask implements Runnable {
    final int errorCode;
    final CollectionEngine engine;
    final int requestId;

    CollectionRetryTask(CollectionEngine collectionEngine, int seqId, int errorCode) {
        this.engine = collectionEngine;
        this.requestId = seqId;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // A successful cache load already notifies listeners, so in that case the error is not
        // reported.
        if (!this.engine.loadCachedCollection(-1)) {
            this.engine.notifyListeners(new CollectionRetryNotifier(this));
        }
    }
}
