/*
 * Holds a single prefetched home page for HomePageEngine. startLoading records the context, takes
 * a fresh seq from the engine and starts HomePageDecodeRunnable. That runnable either fills the
 * result from the saved response or sends a request, and the engine passes the reply back through
 * onLoaded or markLoaded. requestHomePage then checks isLoading, getContext and getItems to decide
 * whether the prefetched page can be served.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

class HomePageLocalCache
{
    final HomePageEngine engine;
    // 0: idle, 1: loading, 2: loaded
    private int state;
    /**
     * Seq of the prefetch request, or -1 when idle; the engine compares replies against it.
     */
    int seq;
    /**
     * reset leaves this alone, so it keeps the revision of the last page loaded.
     * HomePageDecodeRunnable checks the saved response against it.
     */
    long lastTime;
    private boolean hasNext;
    /**
     * The context this prefetch was started for, read by HomePageDecodeRunnable and compared by
     * reference in requestHomePage.
     */
    byte context[];
    private byte nextContext[];
    private ArrayList items;

    HomePageLocalCache(HomePageEngine homepageengine)
    {
        super();
        engine = homepageengine;
        state = 0;
        seq = -1;
        lastTime = -1L;
        hasNext = false;
        context = null;
        nextContext = null;
        items = null;
    }

    public void startLoading(byte context[])
    {
        // A null or empty context is ignored, since that would be the first page.
        if(context == null || context.length == 0)
        {
            return;
        } else
        {
            // The previous result is cleared first, so it cannot be served under the new context.
            reset();
            state = 1;
            this.context = context;
            // The seq is reserved at once so getSeq is valid right away. HomePageDecodeRunnable
            // replaces it with the real request seq if it goes to the network.
            seq = engine.getUniqueId();
            TemporaryThreadManager.get().start(new HomePageDecodeRunnable(this));
            return;
        }
    }

    public void reset()
    {
        state = 0;
        seq = -1;
        context = null;
        nextContext = null;
        hasNext = false;
        items = null;
    }

    public int getSeq()
    {
        return seq;
    }

    public long getLastTime()
    {
        return lastTime;
    }

    public boolean isLoading()
    {
        return 1 == state;
    }

    public byte[] getContext()
    {
        return context;
    }

    public byte[] getNextContext()
    {
        return nextContext;
    }

    public boolean isHasNext()
    {
        return hasNext;
    }

    public ArrayList getItems()
    {
        return items;
    }

    public void onLoaded(long lastTime, ArrayList items, boolean hasNext, byte nextContext[])
    {
        this.lastTime = lastTime;
        this.items = items;
        this.hasNext = hasNext;
        this.nextContext = nextContext;
        state = 2;
    }

    /**
     * Marks the prefetch finished without setting items, which leaves getItems null after a
     * failure.
     */
    public void markLoaded()
    {
        state = 2;
    }
}
