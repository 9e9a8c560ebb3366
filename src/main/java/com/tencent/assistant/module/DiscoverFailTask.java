/*
 * Delivers a failed discover-page request to a DiscoverListener by calling onDiscover with the
 * stored seq, error code and first-page flag, and null in place of both result lists.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.DiscoverListener;
import com.tencent.assistant.module.callback.ResponseCallback;

class DiscoverFailTask
    implements ResponseCallback
{
    final int seq;
    final int errorCode;
    /**
     * True when the failed request had a null or empty page context, as
     * HomeDiscoverEngine.onRequestFailed works it out from the request.
     */
    final boolean firstPage;
    final HomeDiscoverEngine engine;

    DiscoverFailTask(HomeDiscoverEngine homediscoverengine, int seq, int errorCode, boolean firstPage)
    {
        super();
        engine = homediscoverengine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.firstPage = firstPage;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((DiscoverListener)obj);
    }

    public void notifyCallback(DiscoverListener discoverlistener)
    {
        discoverlistener.onDiscover(seq, errorCode, firstPage, null, null);
    }
}
