/*
 * Reports a failed first-page collection request for which no cached list could be restored.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CollectionListener;
import com.tencent.assistant.module.callback.ResponseCallback;

class CollectionRetryNotifier implements ResponseCallback {
    final CollectionRetryTask retryTask;

    CollectionRetryNotifier(CollectionRetryTask collectionRetryTask) {
        this.retryTask = collectionRetryTask;
    }

    @Override
    public void notify(Object callback) {
        notifyListener((CollectionListener) callback);
    }

    public void notifyListener(CollectionListener callback) {
        // Uses the id and error code the retry task kept from the failed reply, with the
        // first-page flag set to true and no list.
        callback.onCollectionLoaded(this.retryTask.requestId, this.retryTask.errorCode, true, null);
    }
}
