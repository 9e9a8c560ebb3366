/*
 * Keeps the user's collected apps as a paged list shared with the UI and guarded by a read-write
 * lock. refresh drops the context and asks for the first page; each successful page is appended
 * and listeners are notified. When more pages exist, CollectionPageLoader preloads the next one,
 * which loadNextPage can then serve without a new request. A failed first page falls back to the
 * cached response on a worker thread. UI event 1091 either triggers a reload or removes an app
 * from the list, and loads further pages when that empties the list.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.collection.CollectionChangeEvent;
import com.tencent.assistant.collection.CollectionListActivity;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.GetCollectionRequest;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CollectionEngine extends BaseEngine implements UIEventListener {
    private static CollectionEngine instance = null;
    /**
     * Null until a first page or cached page is stored, so getCollections can return null before
     * that.
     */
    ArrayList collections;
    /**
     * Context for the next page as sent by the server. It is null after refresh and before any
     * reply.
     */
    private byte[] cookie = null;
    private boolean hasMore = false;
    private ReadWriteLock listLock = new ReentrantReadWriteLock();
    private CollectionPageLoader nextPageLoader = new CollectionPageLoader(this);
    /**
     * Set when an app is added while the list screen is not in front. refresh clears it, and
     * isReloadPending exposes it.
     */
    private boolean needsReload = false;
    /**
     * Error code of the last failed first-page request; refresh resets it to 0.
     */
    private int pendingErrorCode = 0;
    private int requestId = -1;

    public ArrayList getCollections() {
        // The list reference is read under the read lock, but the same list object is returned, so
        // the caller's later reads happen outside the lock.
        try {
            this.listLock.readLock().lock();
            return this.collections;
        } catch (Exception e) {
            return null;
        } finally {
            this.listLock.readLock().unlock();
        }
    }

    public boolean hasMore() {
        return this.hasMore;
    }

    public byte[] getCookie() {
        return this.cookie;
    }

    public static synchronized CollectionEngine getInstance() {
        CollectionEngine collectionEngine;
        synchronized (CollectionEngine.class) {
            if (instance == null) {
                instance = new CollectionEngine();
            }
            collectionEngine = instance;
        }
        return collectionEngine;
    }

    public CollectionEngine() {
        AstApp.getInstance().getChannelObserver().addUIEventListener(1091, this);
        AstApp.getInstance().getChannelObserver().addUIEventListener(1092, this);
    }

    public int refresh() {
        this.needsReload = false;
        this.pendingErrorCode = 0;
        // Any earlier tracked request is cancelled and the loader reset, then an empty context
        // asks for the first page. onRequestSuccessed treats that empty context as a reload and
        // clears the list.
        if (this.requestId > 0) {
            cancel(this.requestId);
        }
        this.cookie = null;
        this.nextPageLoader.reset();
        this.requestId = requestPage(new byte[0]);
        return this.requestId;
    }

    int requestPage(byte[] cookie) {
        XLog.d("GetCollectionEngine", "getPageList", new Throwable("xxx"));
        GetCollectionRequest req = new GetCollectionRequest();
        // Each page holds ten items.
        req.pageSize = 10;
        req.pageContext = cookie;
        return send(req);
    }

    public int loadNextPage(byte[] cookie) {
        return loadPage(cookie, false);
    }

    private int loadPage(byte[] cookie, boolean bReset) {
        XLog.d("GetCollectionEngine", "getNextPage -- context = " + Arrays.toString(cookie));
        int newRequestId = -1;
        // A null or empty context means there is no next page, so -1 is returned and nothing is
        // sent.
        if (cookie == null || cookie.length == 0) {
            return -1;
        }
        // The id is taken before the branches. When the loader is busy, the id of its in-flight
        // preload is returned after the loader is reset, and no new request goes out.
        newRequestId = this.nextPageLoader.getRequestId();
        if (this.nextPageLoader.isLoading()) {
            XLog.d("GetCollectionEngine", "getNextPage -- nextPageLoader.isLoading() ");
            this.nextPageLoader.reset();
        } else if (cookie == this.nextPageLoader.getRequestContext() && this.nextPageLoader.getCachedList() != null && this.nextPageLoader.getCachedList().size() != 0) {
            // The requested page was already preloaded, so it is served from the loader.
            XLog.d("GetCollectionEngine", "getNextPage -- getCache");
            // The preloaded page is used only when cookie is the very same array the loader
            // preloaded with, because == compares references. A copy with equal bytes falls
            // through to a direct request.
            ArrayList _collections = this.nextPageLoader.getCachedList();
            boolean _hasmore = this.nextPageLoader.hasMore();
            byte[] _latestCookie = this.nextPageLoader.getNextContext();
            this.hasMore = _hasmore;
            this.cookie = _latestCookie;
            try {
                this.listLock.writeLock().lock();
                this.collections.addAll(_collections);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.listLock.writeLock().unlock();
            }
            notifyListeners(new CollectionLoadNotifier(this, newRequestId, bReset, _collections));
            // Chains the preload, so each served page starts fetching the one after it.
            if (this.hasMore) {
                this.nextPageLoader.preload(_latestCookie);
            }
        } else {
            // With no cached page and no running preload, the page is fetched directly and its id
            // is tracked in requestId.
            this.requestId = requestPage(cookie);
            newRequestId = this.requestId;
        }
        return newRequestId;
    }

    @Override
    protected void onRequestSuccessed(int seqId, JceStruct question, JceStruct answer) {
        XLog.d("GetCollectionEngine", "onRequestSuccessed---");
        GetCollectionRequest req = (GetCollectionRequest) question;
        GetCollectionResponse res = (GetCollectionResponse) answer;
        ArrayList _collections = AppStateCalculator.toSimpleAppModels(res.getApps());
        byte[] _latestCookie = res.pageContext;
        boolean _hasMore = 1 == res.hasNext;
        // A reply to the preload only fills the loader. The shown list, cookie and hasMore stay
        // unchanged until loadPage serves that page.
        if (seqId == this.nextPageLoader.getRequestId()) {
            XLog.d("GetCollectionEngine", "onRequestSuccessed---nextPageLoader");
            this.nextPageLoader.onLoaded(_collections, _hasMore, _latestCookie);
            JceCacheManager.getInstance().saveCollectionResponse(req.pageContext, res);
            return;
        }
        // An empty request context is the first page, as sent by refresh, so the list is cleared
        // before the new items are added.
        boolean reload = req.pageContext.length == 0;
        this.hasMore = _hasMore;
        try {
            this.listLock.writeLock().lock();
            if (this.collections == null) {
                this.collections = new ArrayList();
            }
            if (reload) {
                this.collections.clear();
            }
            if (!(_collections == null || _collections.size() == 0)) {
                this.collections.addAll(_collections);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.listLock.writeLock().unlock();
        }
        // For example, a first page of 10 items with hasNext 1 leaves 10 items, sets hasMore to
        // true and stores the reply's context here. The next page is then preloaded from that
        // context right after the notification.
        this.cookie = _latestCookie;
        AppConfig.getInstance().setCollectionUpdateTime(System.currentTimeMillis());
        notifyListeners(new CollectionLoadNotifier(this, seqId, reload, _collections));
        if (this.hasMore) {
            this.nextPageLoader.preload(_latestCookie);
        }
        // Every reply, whether preloaded or not, is cached under the context that requested it.
        JceCacheManager.getInstance().saveCollectionResponse(req.pageContext, res);
    }

    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct question, JceStruct answer) {
        if (seqId == this.nextPageLoader.getRequestId()) {
            this.nextPageLoader.onLoadFailed();
        } else {
            // First-page failures get a cached fallback on a worker thread; failures of later
            // pages are reported straight away.
            boolean reload = ((GetCollectionRequest) question).pageContext.length == 0;
            if (reload) {
                this.pendingErrorCode = errorCode;
                TemporaryThreadManager.get().start(new CollectionRetryTask(this, seqId, errorCode));
            } else {
                notifyListeners(new CollectionErrorNotifier(this, seqId, errorCode));
            }
        }
        // Every failure, including a preload failure, is passed to LoginManager.checkErrorCode.
        LoginManager.checkErrorCode(errorCode);
    }

    /**
     * Replaces the list with the cached response, restores its hasMore and context, notifies
     * through CollectionLocalCacheNotifier, and preloads the next page when the cache says one
     * exists. Returns false, changing nothing, when there is no cached response or it holds no
     * apps.
     */
    boolean loadCachedCollection(long categoryId) {
        boolean cachedHasMore = false;
        GetCollectionResponse res = JceCacheManager.getInstance().getCollectionResponse(null);
        if (res != null) {
            ArrayList _collections = AppStateCalculator.toSimpleAppModels(res.getApps());
            if (!(_collections == null || _collections.size() == 0)) {
                if (1 == res.hasNext) {
                    cachedHasMore = true;
                }
                this.hasMore = cachedHasMore;
                this.cookie = res.pageContext;
                try {
                    this.listLock.writeLock().lock();
                    if (this.collections == null) {
                        this.collections = new ArrayList();
                    }
                    this.collections.clear();
                    this.collections.addAll(_collections);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.listLock.writeLock().unlock();
                }
                notifyListeners(new CollectionLocalCacheNotifier(this));
                if (this.hasMore) {
                    this.nextPageLoader.preload(this.cookie);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the list but keeps hasMore and cookie; the preloaded page is dropped through reset.
     */
    public void clearCollections() {
        try {
            this.listLock.writeLock().lock();
            if (this.collections != null) {
                this.collections.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.listLock.writeLock().unlock();
        }
        if (this.nextPageLoader != null) {
            this.nextPageLoader.reset();
        }
    }

    public boolean isReloadPending() {
        return this.needsReload;
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1091:
                try {
                    CollectionChangeEvent event = (CollectionChangeEvent) msg.obj;
                    // An added app (removed is false) reloads at once only when the app is active
                    // and CollectionListActivity is in front. Otherwise needsReload marks the list
                    // as stale for later.
                    if (!event.removed) {
                        if (AstApp.getInstance().isActive() && (AstApp.getCurrentBaseActivity() instanceof CollectionListActivity)) {
                            refresh();
                        } else {
                            this.needsReload = true;
                        }
                        break;
                    }
                    boolean elementRemoved = false;
                    try {
                        this.listLock.writeLock().lock();
                        if (!(this.collections == null || this.collections.isEmpty())) {
                            Iterator it = this.collections.iterator();
                            while (it.hasNext()) {
                                // Only the first entry with the matching appId is removed.
                                if (((SimpleAppModel) it.next()).appId == event.appId) {
                                    it.remove();
                                    elementRemoved = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        this.listLock.writeLock().unlock();
                    }
                    // Not in the loaded list, so it may sit in the preloaded next page.
                    if (!elementRemoved && this.nextPageLoader != null) {
                        this.nextPageLoader.removeItem(event.appId);
                    }
                    TemporaryThreadManager.get().start(new CollectionCacheClearTask(this));
                    boolean loadNext = false;
                    try {
                        this.listLock.readLock().lock();
                        // If the removal emptied the loaded list and more pages exist, the next
                        // page is loaded once the read lock is released (loadPage may take the
                        // write lock). Otherwise listeners get the end notification.
                        if (this.collections != null && this.collections.isEmpty() && this.cookie != null && this.cookie.length != 0) {
                            loadNext = this.nextPageLoader != null;
                        } else {
                            notifyListeners(new CollectionEndNotifier(this));
                        }
                    } catch (Exception e) {
                    } finally {
                        this.listLock.readLock().unlock();
                    }
                    if (loadNext) {
                        // bReset reaches listeners only when the page comes from the preload
                        // cache, where it becomes the isFirstPage flag of CollectionLoadNotifier.
                        loadPage(this.cookie, true);
                    }
                    break;
                } catch (Exception e3) {
                    // Any exception while handling the event, such as a msg.obj that is not a
                    // CollectionChangeEvent, is logged and the event is dropped.
                    XLog.d("GetCollectionEngine", e3.getMessage());
                    break;
                }
            case 1092: {
                CollectionChangeEvent event = (CollectionChangeEvent) msg.obj;
                break;
            }
            default:
                break;
        }
    }
}
