/*
 * Preloads one collection page so the engine can serve it without waiting. preload clears earlier
 * state, marks the loader as loading and, on a temporary thread, tries the saved response for the
 * context. If that response has apps, the page is stored at once; otherwise the engine requests it
 * and the loader records that request's id. Each background step checks context == requestContext
 * by identity under the loader's lock, so after a reset or a newer preload the old work no longer
 * changes the state.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds one preloaded collection page: the context it was fetched for, its apps, and the context
 * of the page after it. The page comes from the saved responses when one exists, else from the
 * network through the engine.
 */
class CollectionPageLoader {
    final CollectionEngine engine;
    // 0: idle, 1: loading, 2: loaded
    private int state;
    private int requestId = -1;
    private byte[] requestContext;
    private byte[] nextContext;
    private boolean hasMore;
    private ArrayList cachedList;

    CollectionPageLoader(CollectionEngine engine) {
        this.engine = engine;
    }

    void preload(final byte[] context) {
        // A null or empty context means there is no next page; nothing is preloaded and the
        // earlier state is kept.
        if (context == null || context.length == 0) {
            return;
        }
        reset();
        state = 1;
        requestContext = context;
        // Reserved so that the id differs from every request in flight until the send replaces it.
        requestId = engine.getUniqueId();
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                GetCollectionResponse rsp = JceCacheManager.getInstance().getCollectionResponse(context);
                synchronized (CollectionPageLoader.this) {
                    // A saved page counts only if it has at least one app; a missing or empty one
                    // falls through to the network.
                    if (context == requestContext && rsp != null && rsp.getApps() != null && rsp.getApps().size() > 0) {
                        // hasNext 1 means the server has a page after this one.
                        onLoaded(AppStateCalculator.toSimpleAppModels(rsp.getApps()), rsp.hasNext == 1, rsp.pageContext);
                        return;
                    }
                }
                // After a reset (loadPage now waits for this page) the page still goes out, as an ordinary one.
                int id = engine.requestPage(context);
                synchronized (CollectionPageLoader.this) {
                    // Skipped when the loader was reset or moved to another context meanwhile, so
                    // requestId never names a request for a stale context.
                    if (context == requestContext) {
                        requestId = id;
                    }
                }
            }
        });
    }

    /**
     * Synchronized with the background checks; once requestContext is null, a running task's
     * identity test fails and the task leaves the fields alone.
     */
    synchronized void reset() {
        state = 0;
        requestId = -1;
        requestContext = null;
        nextContext = null;
        hasMore = false;
        cachedList = null;
    }

    /**
     * Not synchronized itself; preload calls it while holding the lock. State 2 makes isLoading
     * false.
     */
    void onLoaded(ArrayList list, boolean hasMore, byte[] nextContext) {
        this.cachedList = list;
        this.hasMore = hasMore;
        this.nextContext = nextContext;
        state = 2;
    }

    void onLoadFailed() {
        reset();
    }

    /**
     * Drops the first app with this id from the preloaded page.
     */
    void removeItem(long appId) {
        // The field is read once into a local, so a reset that nulls it meanwhile does not affect
        // this loop.
        ArrayList list = cachedList;
        if (list == null) {
            return;
        }
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            if (((SimpleAppModel) it.next()).appId == appId) {
                it.remove();
                return;
            }
        }
    }

    int getRequestId() {
        return requestId;
    }

    byte[] getRequestContext() {
        return requestContext;
    }

    ArrayList getCachedList() {
        return cachedList;
    }

    byte[] getNextContext() {
        return nextContext;
    }

    boolean hasMore() {
        return hasMore;
    }

    /**
     * A failed or reset load reads false, just like an idle one.
     */
    boolean isLoading() {
        return state == 1;
    }
}
