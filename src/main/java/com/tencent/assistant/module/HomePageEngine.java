/*
 * Singleton that loads the paged home feed. refresh sends a first-page GetHomepageRequest with an
 * empty context. requestHomePage serves later pages from a HomePageLocalCache prefetch, or sends a
 * request for the given context. onRequestSuccessed sends replies whose seq matches the prefetch
 * into the local cache; other replies update items, cards, top items, hasNext and context, notify
 * listeners and save the response through JceCacheManager. A failed first page starts
 * HomePageRetryRunnable, which tries to restore the saved first page through loadFromResponse. UI
 * event 1029, once the refresh interval has passed, and a network reconnect while no items are
 * held both call refresh.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.ApnMonitor;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.GetHomepageRequest;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import tencent.assistant.shortcut.ChannelPrefs;

import java.util.ArrayList;
import java.util.List;

public class HomePageEngine extends BaseEngine
    implements UIEventListener, NetworkListener
{
    private static HomePageEngine instance;

    /**
     * Seq of an outstanding request, or -1 when none; every success or failure callback clears it.
     */
    private int pendingSeq;
    private int errorCode;
    /**
     * Revision of the page data currently held. requestHomePage compares it with the prefetch's
     * revision to detect a changed feed.
     */
    private long lastResponseTime;
    /**
     * Wall-clock millis of the last successful first page; 0 means none yet, which turns off the
     * check for event 1029.
     */
    private long lastRefreshTime;
    private CacheModel cache;
    private HomePageLocalCache localCache;
    /**
     * These fields are package-private so the delivery tasks can read the engine's current state
     * when they notify.
     */
    List topItems;
    boolean hasNext;
    /**
     * Context to request the next page with, taken from the last applied response.
     */
    byte context[];
    ArrayList items;
    ArrayList cards;

    private HomePageEngine()
    {
        super();
        pendingSeq = -1;
        errorCode = 0;
        lastResponseTime = -1L;
        lastRefreshTime = 0L;
        cache = new CacheModel();
        localCache = null;
        items = new ArrayList();
        hasNext = false;
        context = null;
        cards = new ArrayList();
        topItems = new ArrayList(4);
        // Both registrations deliver to handleUIEvent, which acts only on 1029.
        AstApp.getInstance().getChannelObserver().addUIEventListener(1029, this);
        AstApp.getInstance().getChannelObserver().addUIEventListener(1028, this);
        ApnMonitor.getInstance().addListener(this);
        // The local cache calls back into this engine for getUniqueId and sendRequest.
        localCache = new HomePageLocalCache(this);
    }

    /**
     * Fills the shared CacheModel with the current items and revision, and returns the same object
     * on each call.
     */
    public CacheModel getHomePageData()
    {
        cache.setItems(getItems());
        cache.setTimestamp(lastResponseTime);
        return cache;
    }

    public ArrayList getItems()
    {
        return items;
    }

    public boolean hasItems()
    {
        return items != null && items.size() > 0;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public boolean isHasNext()
    {
        return hasNext;
    }

    public byte[] getContext()
    {
        return context;
    }

    public ArrayList getCards()
    {
        return cards;
    }

    public List getTopItems()
    {
        return topItems;
    }

    public static synchronized HomePageEngine getInstance()
    {
        if(instance == null)
            instance = new HomePageEngine();
        return instance;
    }

    /**
     * While a request is pending it returns that seq without sending; for example, two calls
     * before any reply both return the same seq. Otherwise it clears the stored error code and
     * sends a first-page request.
     */
    public int refresh()
    {
        if(pendingSeq > 0)
        {
            return pendingSeq;
        } else
        {
            errorCode = 0;
            pendingSeq = sendRequest(new byte[0]);
            return pendingSeq;
        }
    }

    /**
     * A null or empty context means the first page, which goes through refresh instead, so -1 is
     * returned here.
     */
    public int requestHomePage(byte pageContext[])
    {
        if(pageContext == null || pageContext.length == 0)
            return -1;
        // This prefetch seq is returned when the page is served from the cache, and also when a
        // running prefetch is discarded below.
        int seq = localCache.getSeq();
        if(localCache.isLoading())
        {
            localCache.reset();
        } else
        // Serve the page from the prefetched local result when it belongs to this context
        if(pageContext == localCache.getContext() && localCache.getItems() != null && localCache.getItems().size() != 0)
        {
            long prefetchTime = localCache.getLastTime();
            // A different revision means the feed changed since the held pages were loaded, so the
            // whole feed reloads instead of appending a mismatched page.
            if(lastResponseTime != prefetchTime)
                return refresh();
            ArrayList prefetchedItems = localCache.getItems();
            boolean more = localCache.isHasNext();
            byte nextContext[] = localCache.getNextContext();
            hasNext = more;
            context = nextContext;
            // Prefetched items are appended to the pages already held, not put in their place.
            items.addAll(prefetchedItems);
            lastResponseTime = localCache.getLastTime();
            cache.setTimestamp(lastResponseTime);
            notifyListeners(new HomePageCacheTask(this, seq, prefetchedItems));
            // Starting the next prefetch here makes each served page preload the one after it.
            if(hasNext)
                localCache.startLoading(nextContext);
        } else
        {
            seq = sendRequest(pageContext);
        }
        return seq;
    }

    int sendRequest(byte pageContext[])
    {
        GetHomepageRequest gethomepagerequest = new GetHomepageRequest();
        // The page size is fixed at 18 for every home-page request, prefetches included.
        gethomepagerequest.pageSize = 18;
        gethomepagerequest.pageContext = pageContext;
        if(ChannelPrefs.isWriteLogToLocal())
            XLog.writeHomePageLog("HomePageEngine", (new StringBuilder()).append("getHomePage, context:").append(pageContext).toString());
        return send(gethomepagerequest);
    }

    // Restores the first page from the cached response; returns false if none is usable
    boolean loadFromResponse(int errorCode)
    {
        // errorCode becomes the second argument of onHomePage, with -1 as the first.
        // HomePageRetryRunnable passes the error code here.
        GetHomepageResponse gethomepageresponse = JceCacheManager.getInstance().getHomepageResponse(null);
        // Both the app list and the card list must be non-empty. For example, a saved response
        // with apps but no cards returns false, and HomePageRetryRunnable then sends
        // HomePageRetryTask.
        if(gethomepageresponse != null)
        {
            ArrayList cardList = gethomepageresponse.getCardList();
            ArrayList apps = AppStateCalculator.toSimpleAppModels(gethomepageresponse.appList);
            if(apps != null && apps.size() != 0 && cardList != null && cardList.size() != 0)
            {
                hasNext = 1 == gethomepageresponse.hasNext;
                context = gethomepageresponse.pageContext;
                if(cards == null)
                    cards = new ArrayList();
                cards.clear();
                cards.addAll(cardList);
                topItems.clear();
                if(gethomepageresponse.getTopAppList() != null && gethomepageresponse.getTopAppList().size() > 0)
                    topItems.addAll(gethomepageresponse.getTopAppList());
                if(items == null)
                    items = new ArrayList();
                items.clear();
                items.addAll(apps);
                lastResponseTime = gethomepageresponse.getRevision();
                cache.setTimestamp(lastResponseTime);
                // State is fully replaced before notifying, because HomePageSuccessTask reads
                // cards, topItems, hasNext and context from the engine.
                notifyListeners(new HomePageSuccessTask(this, errorCode, apps));
                // Restoring the first page also starts a prefetch of the second when the saved
                // response reports more.
                if(hasNext)
                    localCache.startLoading(context);
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }
        return true;
    }

    @Override
    public void onNetworkConnected(APN apn)
    {
        // Reloads only when nothing is held, so a reconnect does not replace a feed already on
        // screen.
        if(items == null || items.size() == 0)
            refresh();
    }

    @Override
    public void onNetworkDisconnected(APN apn)
    {
    }

    @Override
    public void onNetworkChanged(APN apn, APN apn1)
    {
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response)
    {
        boolean isFirstPage = true;
        XLog.i("HomePageEngine", "onRequestSuccessed");
        if(ChannelPrefs.isWriteLogToLocal())
            XLog.writeHomePageLog("HomePageEngine", (new StringBuilder()).append("onRequestSuccessed, seq:").append(seq).toString());
        // Cleared first, whatever request this reply belongs to, so the next refresh can send
        // again.
        pendingSeq = -1;
        GetHomepageRequest gethomepagerequest = (GetHomepageRequest)request;
        GetHomepageResponse gethomepageresponse = (GetHomepageResponse)response;
        ArrayList apps = AppStateCalculator.toSimpleAppModels(gethomepageresponse.getItemList());
        byte nextContext[] = gethomepageresponse.pageContext;
        boolean more = 1 == gethomepageresponse.hasNext;
        // A reply to the prefetch's request only fills the local cache. Listeners see it later,
        // when requestHomePage serves it.
        if(seq == localCache.getSeq())
        {
            localCache.onLoaded(gethomepageresponse.revision, apps, more, nextContext);
            // Saved under the request's context, the key HomePageDecodeRunnable reads back when it
            // prefetches that context.
            JceCacheManager.getInstance().saveHomepageResponse(gethomepagerequest.pageContext, gethomepageresponse);
        } else
        {
            // Only the first page replaces cards, top items and
            // items and records the refresh time used by the 1029 timer.
            if(gethomepagerequest.pageContext.length != 0)
                isFirstPage = false;
            // hasNext and the revision are updated for every non-prefetch page, first or later.
            hasNext = more;
            lastResponseTime = gethomepageresponse.revision;
            cache.setTimestamp(lastResponseTime);
            if(items == null)
                items = new ArrayList();
            if(isFirstPage)
            {
                if(cards == null)
                    cards = new ArrayList();
                cards.clear();
                cards.addAll(gethomepageresponse.getCardList());
                topItems.clear();
                if(gethomepageresponse.getTopAppList() != null && gethomepageresponse.getTopAppList().size() > 0)
                    topItems.addAll(gethomepageresponse.getTopAppList());
                items.clear();
                lastRefreshTime = System.currentTimeMillis();
                AppConfig.getInstance().setHomePageRefreshTime(lastRefreshTime);
            }
            // A later page's apps are appended; on the first page the list was just cleared, so
            // they replace it.
            if(apps != null && apps.size() != 0)
                items.addAll(apps);
            context = nextContext;
            // Listeners get only this page's apps. Cards and top items come from the engine, and
            // only the first page updates them.
            notifyListeners(new HomePageUpdateTask(this, seq, isFirstPage, apps));
            JceCacheManager.getInstance().saveHomepageResponse(gethomepagerequest.pageContext, gethomepageresponse);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
    {
        XLog.i("HomePageEngine", "onRequestFailed");
        if(ChannelPrefs.isWriteLogToLocal())
            XLog.writeHomePageLog("HomePageEngine", (new StringBuilder()).append("onRequestFailed, seq:").append(seq).append(", errorCode:").append(errorCode).toString());
        pendingSeq = -1;
        // A failed prefetch is marked loaded with no items, so requestHomePage finds nothing to
        // serve and sends its own request.
        if(seq == localCache.getSeq())
        {
            localCache.markLoaded();
        } else
        {
            // A first-page failure stores the error code and tries the saved response on a worker
            // thread. A failure on a later page is reported straight to listeners.
            boolean isFirstPage = ((GetHomepageRequest)request).pageContext.length == 0;
            if(isFirstPage)
            {
                this.errorCode = errorCode;
                TemporaryThreadManager.get().start(new HomePageRetryRunnable(this, errorCode, seq));
            } else
            {
                notifyListeners(new HomePageFailTask(this, seq, errorCode));
            }
        }
    }

    private long getRefreshInterval()
    {
        // home_page_interval is in seconds with a default of 3600; multiplying by 1000 gives
        // 3,600,000 ms.
        return AppConfig.getInstance().getInt("home_page_interval", 3600) * 1000L;
    }

    @Override
    public void handleUIEvent(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 1029: 
            // Nothing happens until a first page has succeeded. With the default interval, an
            // event 61 minutes after the last refresh calls refresh, while one after 59 minutes
            // does nothing.
            if(lastRefreshTime > 0L)
            {
                long interval = getRefreshInterval();
                long now = System.currentTimeMillis();
                if(now - lastRefreshTime > interval)
                    refresh();
            }
            return;
        }
    }
}
