/*
 * Carries one successful author-apps page to an AuthorAppsListener with error code 0, the
 * first-page flag and whether a next page exists.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AuthorAppsListener;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

class AuthorAppsNotifier implements ResponseCallback {
    final AuthorAppsEngine engine;
    final ArrayList apps;
    final boolean hasNextPage;
    final boolean isFirstPage;
    final int requestSeq;

    AuthorAppsNotifier(AuthorAppsEngine authorAppsEngine, int seqId, boolean isFirstPage, ArrayList apps, boolean hasNextPage) {
        this.engine = authorAppsEngine;
        this.requestSeq = seqId;
        this.isFirstPage = isFirstPage;
        this.apps = apps;
        this.hasNextPage = hasNextPage;
    }

    @Override
    public void notify(Object callback) {
        notifyListener((AuthorAppsListener) callback);
    }

    public void notifyListener(AuthorAppsListener callback) {
        // The cookie is read from the engine when this runs, not when the notifier was built. A
        // newer reply stored before delivery therefore supplies its own context here.
        callback.onAuthorAppsLoaded(this.requestSeq, 0, this.isFirstPage, this.apps, this.hasNextPage, this.engine.lastCookie);
    }
}
