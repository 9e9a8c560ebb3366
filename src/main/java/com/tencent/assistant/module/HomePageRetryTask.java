/*
 * Tells a HomePageListener that a first-page request failed and no saved page could be restored.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.HomePageListener;
import com.tencent.assistant.module.callback.ResponseCallback;

class HomePageRetryTask
    implements ResponseCallback
{
    final HomePageRetryRunnable runnable;

    HomePageRetryTask(HomePageRetryRunnable homepageretryrunnable)
    {
        super();
        runnable = homepageretryrunnable;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((HomePageListener)obj);
    }

    public void notifyCallback(HomePageListener homepagelistener)
    {
        // Passes the failing seq and error code with flag true, like HomePageSuccessTask, but with
        // no cards, items or top items.
        homepagelistener.onHomePage(runnable.seq, runnable.errorCode, runnable.engine.hasNext, runnable.engine.context, true, null, null, null);
    }
}
