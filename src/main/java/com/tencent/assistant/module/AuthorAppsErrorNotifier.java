/*
 * Carries a failed author-apps request to an AuthorAppsListener, together with its sequence id,
 * error code and first-page flag.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AuthorAppsListener;
import com.tencent.assistant.module.callback.ResponseCallback;

class AuthorAppsErrorNotifier implements ResponseCallback {
    final AuthorAppsEngine engine;
    final int errorCode;
    final boolean isFirstPage;
    final int requestSeq;

    AuthorAppsErrorNotifier(AuthorAppsEngine authorAppsEngine, int seqId, int errorCode, boolean isFirstPage) {
        this.engine = authorAppsEngine;
        this.requestSeq = seqId;
        this.errorCode = errorCode;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void notify(Object callback) {
        notifyListener((AuthorAppsListener) callback);
    }

    public void notifyListener(AuthorAppsListener callback) {
        // No app list, no next page and no page context are passed, since the failed reply brought
        // none of them.
        callback.onAuthorAppsLoaded(this.requestSeq, this.errorCode, this.isFirstPage, null, false, null);
    }
}
