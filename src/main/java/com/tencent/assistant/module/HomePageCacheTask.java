/*
 * Delivers to a HomePageListener a page that HomePageEngine.requestHomePage served from the local
 * prefetch, carrying that page's items and seq.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.HomePageListener;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

class HomePageCacheTask
    implements ResponseCallback
{
    final int seq;
    final ArrayList items;
    final HomePageEngine engine;

    HomePageCacheTask(HomePageEngine homepageengine, int seq, ArrayList items)
    {
        super();
        engine = homepageengine;
        this.seq = seq;
        this.items = items;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((HomePageListener)obj);
    }

    public void notifyCallback(HomePageListener homepagelistener)
    {
        // Reads hasNext and context from the engine when it delivers, so they already reflect the
        // prefetched page. It passes error code 0, first-page flag false, and no cards or top
        // items.
        homepagelistener.onHomePage(seq, 0, engine.hasNext, engine.context, false, null, items, null);
    }
}
