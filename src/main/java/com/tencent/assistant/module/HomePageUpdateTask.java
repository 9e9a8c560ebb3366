/*
 * Reports a page loaded from the network by HomePageEngine.onRequestSuccessed to a
 * HomePageListener.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.HomePageListener;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

/**
 * Delivers a network page. isFirstPage comes from onRequestSuccessed, while engine.hasNext is
 * passed separately.
 */
class HomePageUpdateTask
    implements ResponseCallback
{
    final HomePageEngine engine;
    final int seq;
    final boolean isFirstPage;
    /**
     * Only this page's apps, while the engine's items hold the running list.
     */
    final ArrayList items;

    HomePageUpdateTask(HomePageEngine homepageengine, int seq, boolean isFirstPage, ArrayList items)
    {
        super();
        engine = homepageengine;
        this.seq = seq;
        this.isFirstPage = isFirstPage;
        this.items = items;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((HomePageListener)obj);
    }

    public void notifyCallback(HomePageListener homepagelistener)
    {
        // cards and topItems are the engine's current lists. For a later page they still hold the
        // first page's values, since only the first page replaces them.
        homepagelistener.onHomePage(seq, 0, engine.hasNext, engine.context, isFirstPage, engine.cards, items, engine.topItems);
    }
}
