package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.HomePageListener;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

/**
 * Used after restoring the saved first page. The seq argument is fixed at -1 and the error code
 * of the failed refresh goes second, with flag true, cards and top items.
 */
class HomePageSuccessTask
    implements ResponseCallback
{
    final int errorCode;
    final ArrayList items;
    final HomePageEngine engine;

    HomePageSuccessTask(HomePageEngine homepageengine, int errorCode, ArrayList items)
    {
        super();
        engine = homepageengine;
        this.errorCode = errorCode;
        this.items = items;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((HomePageListener)obj);
    }

    public void notifyCallback(HomePageListener homepagelistener)
    {
        homepagelistener.onHomePage(-1, errorCode, engine.hasNext, engine.context, true, engine.cards, items, engine.topItems);
    }
}
