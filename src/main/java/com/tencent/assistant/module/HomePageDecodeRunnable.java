/*
 * Runs on a worker thread started by HomePageLocalCache.startLoading. It fills the prefetch from
 * the response saved for the cache's context, or else sends a network request for that context.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;

import java.util.ArrayList;

class HomePageDecodeRunnable
    implements Runnable
{
    final HomePageLocalCache cache;

    HomePageDecodeRunnable(HomePageLocalCache cache)
    {
        super();
        this.cache = cache;
    }

    @Override
    public void run()
    {
        boolean hasNext = true;
        GetHomepageResponse gethomepageresponse = JceCacheManager.getInstance().getHomepageResponse(cache.context);
        // Fall back to the network when the cached page is missing or from another revision
        if(gethomepageresponse == null || gethomepageresponse.getItemList() == null || gethomepageresponse.getItemList().size() == 0 || gethomepageresponse.getRevision() != cache.lastTime)
        {
            // Storing the request seq on the cache lets HomePageEngine.onRequestSuccessed
            // recognise the reply as a prefetch and pass it to onLoaded instead of to the visible
            // feed.
            cache.seq = cache.engine.sendRequest(cache.context);
        } else
        {
            ArrayList items = AppStateCalculator.toSimpleAppModels(gethomepageresponse.appList);
            // Any value other than 1, such as 0, means there is no further page.
            if(1 != gethomepageresponse.hasNext)
                hasNext = false;
            cache.onLoaded(gethomepageresponse.revision, items, hasNext, gethomepageresponse.pageContext);
        }
    }
}
