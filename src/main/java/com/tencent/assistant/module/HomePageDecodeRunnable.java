package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;

import java.util.ArrayList;

/**
 * Loads the prefetched page from JceCacheManager. If the saved page is unusable, it sends a
 * request whose response reaches onLoaded through the engine.
 */
class HomePageDecodeRunnable
    implements Runnable
{
    final HomePageLocalCache task;

    HomePageDecodeRunnable(HomePageLocalCache homepagelocalcache)
    {
        super();
        task = homepagelocalcache;
    }

    @Override
    public void run()
    {
        boolean flag = true;
        GetHomepageResponse gethomepageresponse = JceCacheManager.getInstance().getHomepageResponse(task.context);
        // Fall back to the network when the cached page is missing or from another revision
        if(gethomepageresponse == null || gethomepageresponse.getItemList() == null || gethomepageresponse.getItemList().size() == 0 || gethomepageresponse.getRevision() != task.lastTime)
        {
            // Storing the send id lets the engine recognise the response as the prefetch.
            task.seq = task.engine.sendRequest(task.context);
        } else
        {
            ArrayList arraylist = AppStateCalculator.toSimpleAppModels(gethomepageresponse.appList);
            if(1 != gethomepageresponse.hasNext)
                flag = false;
            // The revision matched lastTime, so lastTime keeps its value.
            task.onLoaded(gethomepageresponse.revision, arraylist, flag, gethomepageresponse.pageContext);
        }
    }
}
