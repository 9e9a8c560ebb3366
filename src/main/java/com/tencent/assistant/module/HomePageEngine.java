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

/**
 * Singleton holding the home page list, 18 items per page. The first page comes from refresh with
 * an empty context. While more pages exist, HomePageLocalCache prefetches the next one, so
 * requestHomePage can often answer without a network round trip.
 */
public class HomePageEngine extends BaseEngine
    implements UIEventListener, NetworkListener
{
    private static HomePageEngine instance;

    /**
     * Id of the outstanding refresh, or -1. Any response clears it, prefetch responses included.
     */
    private int pendingSeq;
    private int errorCode;
    private long lastResponseTime;
    private long lastRefreshTime;
    private CacheModel cache;
    private HomePageLocalCache localCache;
    List topItems;
    boolean hasNext;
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
        // 4 is only the initial capacity, not a limit.
        topItems = new ArrayList(4);
        // handleUIEvent acts only on 1029, which drives the timed refresh.
        AstApp.getInstance().getChannelObserver().addUIEventListener(1029, this);
        AstApp.getInstance().getChannelObserver().addUIEventListener(1028, this);
        ApnMonitor.getInstance().addNetworkListener(this);
        localCache = new HomePageLocalCache(this);
    }

    /**
     * Returns the shared CacheModel, refilled with the live list on each call.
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
     * While a refresh is outstanding, its id is returned and nothing is sent. A new refresh clears
     * errorCode.
     */
    public int refresh()
    {
        if(pendingSeq > 0)
        {
            return pendingSeq;
        } else
        {
            errorCode = 0;
            byte abyte0[] = new byte[0];
            pendingSeq = sendRequest(abyte0);
            return pendingSeq;
        }
    }

    /**
     * Null or empty contexts return -1, because the first page goes through refresh.
     */
    public int requestHomePage(byte abyte0[])
    {
        if(abyte0 == null || abyte0.length == 0)
            return -1;
        // Taken before any reset, so a prefetch that is still loading is dropped and its id
        // returned, with no new request sent.
        int i = localCache.getSeq();
        if(localCache.isLoading())
        {
            localCache.reset();
        } else
        // Serve the page from the prefetched local result when it belongs to this context
        if(abyte0 == localCache.getContext() && localCache.getItems() != null && localCache.getItems().size() != 0)
        {
            // A prefetched page from a different revision than the pages shown is discarded for a
            // full refresh. The context check above is by reference, so only the exact array from
            // getContext matches.
            long l1 = localCache.getLastTime();
            if(lastResponseTime != l1)
                return refresh();
            ArrayList arraylist1 = localCache.getItems();
            boolean flag1 = localCache.isHasNext();
            byte abyte2[] = localCache.getNextContext();
            // Adopts the prefetched page, then starts prefetching the page after it.
            hasNext = flag1;
            context = abyte2;
            items.addAll(arraylist1);
            lastResponseTime = localCache.getLastTime();
            cache.setTimestamp(lastResponseTime);
            notifyListeners(new HomePageCacheTask(this, i, arraylist1));
            if(hasNext)
                localCache.startLoading(abyte2);
        } else
        {
            // This id differs from the local cache seq, so the response is handled as an ordinary
            // later page.
            i = sendRequest(abyte0);
        }
        return i;
    }

    /**
     * Called from HomePageDecodeRunnable as well. An empty context requests the first page.
     */
    int sendRequest(byte abyte0[])
    {
        GetHomepageRequest gethomepagerequest = new GetHomepageRequest();
        gethomepagerequest.pageSize = 18;
        gethomepagerequest.pageContext = abyte0;
        if(ChannelPrefs.isWriteLogToLocal())
            XLog.writeHomePageLog("HomePageEngine", (new StringBuilder()).append("getHomePage, context:").append(abyte0).toString());
        return send(gethomepagerequest);
    }

    // Restores the first page from the cached response; returns false if none is usable
    boolean loadFromResponse(int errorCode)
    {
        // errorCode becomes the second argument of onHomePage, with -1 as the first.
        // HomePageRetryRunnable passes the error code here.
        boolean flag = false;
        boolean flag1 = true;
        GetHomepageResponse gethomepageresponse = JceCacheManager.getInstance().getHomepageResponse(null);
        if(gethomepageresponse != null)
        {
            ArrayList arraylist = gethomepageresponse.getCardList();
            ArrayList arraylist1 = AppStateCalculator.toSimpleAppModels(gethomepageresponse.appList);
            // Both the apps and the cards must be non-empty, otherwise false is returned and the
            // caller reports the failure.
            if(arraylist1 != null && arraylist1.size() != 0 && arraylist != null && arraylist.size() != 0)
            {
                // hasNext becomes true only when the field equals 1.
                if(1 == gethomepageresponse.hasNext)
                    flag = flag1;
                hasNext = flag;
                context = gethomepageresponse.pageContext;
                if(cards == null)
                    cards = new ArrayList();
                cards.clear();
                cards.addAll(arraylist);
                topItems.clear();
                if(gethomepageresponse.getTopAppList() != null && gethomepageresponse.getTopAppList().size() > 0)
                    topItems.addAll(gethomepageresponse.getTopAppList());
                if(items == null)
                    items = new ArrayList();
                items.clear();
                items.addAll(arraylist1);
                lastResponseTime = gethomepageresponse.getRevision();
                cache.setTimestamp(lastResponseTime);
                notifyListeners(new HomePageSuccessTask(this, errorCode, arraylist1));
                // Prefetches the page after the restored one.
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
        return flag1;
    }

    @Override
    public void onNetworkChanged(APN apn)
    {
        // Refreshes only when nothing is shown yet. refresh itself skips this if one is pending.
        if(items == null || items.size() == 0)
            refresh();
    }

    @Override
    public void onNetworkLost(APN apn)
    {
    }

    @Override
    public void onNetworkSwitched(APN apn, APN apn1)
    {
    }

    @Override
    protected void onRequestSuccessed(int i, JceStruct jcestruct, JceStruct jcestruct1)
    {
        boolean flag = true;
        XLog.i("HomePageEngine", "onRequestSuccessed");
        if(ChannelPrefs.isWriteLogToLocal())
            XLog.writeHomePageLog("HomePageEngine", (new StringBuilder()).append("onRequestSuccessed, seq:").append(i).toString());
        // Cleared for every response, prefetch responses included.
        pendingSeq = -1;
        GetHomepageRequest gethomepagerequest = (GetHomepageRequest)jcestruct;
        GetHomepageResponse gethomepageresponse = (GetHomepageResponse)jcestruct1;
        ArrayList arraylist = AppStateCalculator.toSimpleAppModels(gethomepageresponse.getItemList());
        byte abyte0[] = gethomepageresponse.pageContext;
        boolean flag1;
        if(1 == gethomepageresponse.hasNext)
            flag1 = flag;
        else
            flag1 = false;
        // A prefetch response is kept in localCache and saved, but not shown until requestHomePage
        // asks for it.
        if(i == localCache.getSeq())
        {
            localCache.onLoaded(gethomepageresponse.revision, arraylist, flag1, abyte0);
            JceCacheManager.getInstance().saveHomepageResponse(gethomepagerequest.pageContext, gethomepageresponse);
        } else
        {
            // flag stays true only for the first page. That page replaces cards, top items and
            // items and records the refresh time used by the 1029 timer.
            if(gethomepagerequest.pageContext.length != 0)
                flag = false;
            hasNext = flag1;
            lastResponseTime = gethomepageresponse.revision;
            cache.setTimestamp(lastResponseTime);
            if(items == null)
                items = new ArrayList();
            if(flag)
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
            // A null or empty item list leaves items as they are, but context still advances.
            if(arraylist != null && arraylist.size() != 0)
                items.addAll(arraylist);
            context = abyte0;
            // The flag passed here means "first page", not engine.hasNext.
            notifyListeners(new HomePageUpdateTask(this, i, flag, arraylist));
            JceCacheManager.getInstance().saveHomepageResponse(gethomepagerequest.pageContext, gethomepageresponse);
        }
    }

    @Override
    protected void onRequestFailed(int i, int j, JceStruct jcestruct, JceStruct jcestruct1)
    {
        XLog.i("HomePageEngine", "onRequestFailed");
        if(ChannelPrefs.isWriteLogToLocal())
            XLog.writeHomePageLog("HomePageEngine", (new StringBuilder()).append("onRequestFailed, seq:").append(i).append(", errorCode:").append(j).toString());
        pendingSeq = -1;
        // startLoading had set items to null, so after this requestHomePage falls through to its
        // own network request.
        if(i == localCache.getSeq())
        {
            localCache.markLoaded();
        } else
        {
            boolean flag;
            if(((GetHomepageRequest)jcestruct).pageContext.length == 0)
                flag = true;
            else
                flag = false;
            // A failed first page records errorCode and tries the saved first page through
            // TemporaryThreadManager. A failed later page is reported directly.
            if(flag)
            {
                errorCode = j;
                TemporaryThreadManager.get().start(new HomePageRetryRunnable(this, j, i));
            } else
            {
                notifyListeners(new HomePageFailTask(this, i, j));
            }
        }
    }

    /**
     * Seconds from AppConfig, default 3600, which gives 3,600,000 ms.
     */
    private long getRefreshInterval()
    {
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
            // lastRefreshTime stays 0 until a first page succeeds, so this timer never makes the
            // initial load. With the default it refreshes once more than 3,600,000 ms have passed.
            if(lastRefreshTime > 0L)
            {
                long l = getRefreshInterval();
                long l1 = System.currentTimeMillis();
                if(l1 - lastRefreshTime > l)
                    refresh();
            }
            return;
        }
    }
}
