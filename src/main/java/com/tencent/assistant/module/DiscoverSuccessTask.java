/*
 * Delivers one successfully loaded discover page to a DiscoverListener. HomeDiscoverEngine builds
 * it with the seq, the first-page flag and this page's apps and smart cards, and notify casts the
 * listener and calls onDiscover.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.DiscoverListener;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class DiscoverSuccessTask
    implements ResponseCallback
{
    final int seq;
    final boolean firstPage;
    /**
     * Holds only the apps from this response, not the engine's running list.
     */
    final List simpleItems;
    final ArrayList smartCards;
    final HomeDiscoverEngine engine;

    DiscoverSuccessTask(HomeDiscoverEngine homediscoverengine, int seq, boolean firstPage, List simpleItems, ArrayList smartCards)
    {
        super();
        engine = homediscoverengine;
        this.seq = seq;
        this.firstPage = firstPage;
        this.simpleItems = simpleItems;
        this.smartCards = smartCards;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((DiscoverListener)obj);
    }

    public void notifyCallback(DiscoverListener discoverlistener)
    {
        // Passes 0 in the error-code slot, where DiscoverFailTask passes the failure code.
        discoverlistener.onDiscover(seq, 0, firstPage, simpleItems, smartCards);
    }
}
