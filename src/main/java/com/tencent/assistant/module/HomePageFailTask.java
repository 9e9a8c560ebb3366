/*
 * Reports a failed request for a later home page to a HomePageListener, with the failing seq and
 * error code, the engine's current hasNext and context, first-page flag false, and no lists.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.HomePageListener;
import com.tencent.assistant.module.callback.ResponseCallback;

class HomePageFailTask
    implements ResponseCallback
{
    final int seq;
    final int errorCode;
    final HomePageEngine engine;

    HomePageFailTask(HomePageEngine homepageengine, int seq, int errorCode)
    {
        super();
        engine = homepageengine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((HomePageListener)obj);
    }

    public void notifyCallback(HomePageListener homepagelistener)
    {
        // hasNext and context are left as they were by the last successful page, so the same
        // context can be requested again.
        homepagelistener.onHomePage(seq, errorCode, engine.hasNext, engine.context, false, null, null, null);
    }
}
