/*
 * Pages through the home discover feed. loadData and loadMore build a GetHomeDiscoverRequest whose
 * page context is the cookie from the last response, and send it through BaseEngine.
 * onRequestSuccessed ignores replies whose seq is not the latest requestSeq, stores the next
 * cookie, the hasNext flag and the revision, and appends the apps and smart cards to running
 * lists. Those lists are cleared first when the request was for the first page. Outcomes reach
 * listeners as DiscoverSuccessTask or DiscoverFailTask.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.protocol.jce.GetHomeDiscoverRequest;
import com.tencent.assistant.protocol.jce.GetHomeDiscoverResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscoverEngine extends BaseEngine
{
    /**
     * Page context from the last applied response; null makes the next request ask for the first
     * page.
     */
    private byte cookie[];
    private short pageSize;
    /**
     * Seq of the newest request, -1 before any send; onRequestSuccessed drops replies with any
     * other seq.
     */
    private int requestSeq;
    private boolean hasMore;
    /**
     * Revision of the last applied response, -1 before any, copied into cache as its timestamp.
     */
    private long lastTime;
    private CacheModel cache;
    private ArrayList simpleItems;
    private ArrayList smartCards;

    public HomeDiscoverEngine()
    {
        cookie = null;
        pageSize = 10;
        requestSeq = -1;
        hasMore = false;
        lastTime = -1L;
        cache = new CacheModel();
        simpleItems = new ArrayList();
        smartCards = new ArrayList();
    }

    public boolean hasNext()
    {
        return hasMore;
    }

    /**
     * The cookie is cleared here, so this always asks for the first page.
     */
    public int loadData()
    {
        cookie = null;
        requestSeq = buildRequest();
        return requestSeq;
    }

    /**
     * Returns -1 without sending while hasMore is false, which includes the time before any
     * response arrives. Otherwise it cancels the previous request if its seq is positive and sends
     * the next page using the current cookie.
     */
    public int loadMore()
    {
        if(!hasMore)
        {
            return -1;
        } else
        {
            if(requestSeq > 0)
                cancel(requestSeq);
            requestSeq = buildRequest();
            return requestSeq;
        }
    }

    /**
     * Refreshes the shared CacheModel with the latest revision and the running app list on each
     * call, and returns the same object every time.
     */
    public CacheModel getHomeData()
    {
        cache.setTimestamp(lastTime);
        cache.setItems(getAppList());
        return cache;
    }

    public List getAppList()
    {
        return simpleItems;
    }

    private int buildRequest()
    {
        GetHomeDiscoverRequest gethomediscoverrequest = new GetHomeDiscoverRequest();
        gethomediscoverrequest.pageSize = pageSize;
        // An empty array here is what both callbacks read as a first-page request.
        if(cookie == null)
            gethomediscoverrequest.pageContext = new byte[0];
        else
            gethomediscoverrequest.pageContext = cookie;
        return send(gethomediscoverrequest);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response)
    {
        // Drops null responses and late ones; for example, a reply to seq 3 that arrives after
        // loadData has sent seq 4 changes nothing.
        if(response == null || seq != requestSeq)
            return;
        GetHomeDiscoverRequest gethomediscoverrequest = (GetHomeDiscoverRequest)request;
        GetHomeDiscoverResponse gethomediscoverresponse = (GetHomeDiscoverResponse)response;
        XLog.i("HomePageDiscoverEngine", "discoverResponse not null");
        // The new cookie and hasMore are stored before listeners run, so a loadMore call made from
        // a listener asks for the following page.
        cookie = gethomediscoverresponse.pageContext;
        hasMore = gethomediscoverresponse.hasNext == 1;
        lastTime = gethomediscoverresponse.revision;
        cache.setTimestamp(lastTime);
        List apps = AppStateCalculator.toSimpleAppModels(gethomediscoverresponse.appList);
        ArrayList smartCardList = gethomediscoverresponse.smartCardList;
        // An empty context means the first page was requested
        boolean isFirstPage = gethomediscoverrequest.pageContext == null || gethomediscoverrequest.pageContext.length == 0;
        // The lists are cleared before appending, so a reload replaces earlier pages instead of
        // adding to them.
        if(isFirstPage)
        {
            simpleItems.clear();
            smartCards.clear();
        }
        XLog.i("HomePageDiscoverEngine", (new StringBuilder()).append("simpleItem size").append(apps.size()).append("smartCard size").append(smartCardList.size()).toString());
        simpleItems.addAll(apps);
        smartCards.addAll(smartCardList);
        // Listeners receive only this page's apps and cards; simpleItems and smartCards keep the
        // running totals.
        notifyListeners(new DiscoverSuccessTask(this, seq, isFirstPage, apps, smartCardList));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
    {
        // The first-page flag is derived from the request's context in the same way as on success.
        GetHomeDiscoverRequest gethomediscoverrequest = (GetHomeDiscoverRequest)request;
        boolean isFirstPage = gethomediscoverrequest.pageContext == null || gethomediscoverrequest.pageContext.length == 0;
        notifyListeners(new DiscoverFailTask(this, seq, errorCode, isFirstPage));
    }
}
