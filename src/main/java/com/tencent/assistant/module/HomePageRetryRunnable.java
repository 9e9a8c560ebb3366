/*
 * Runs on a worker thread after a failed first-page request; if restoring the saved first page
 * fails, it notifies listeners with HomePageRetryTask.
 */
package com.tencent.assistant.module;

class HomePageRetryRunnable
    implements Runnable
{
    final HomePageEngine engine;
    final int errorCode;
    final int seq;

    HomePageRetryRunnable(HomePageEngine homepageengine, int errorCode, int seq)
    {
        super();
        engine = homepageengine;
        this.errorCode = errorCode;
        this.seq = seq;
    }

    @Override
    public void run()
    {
        if(!engine.loadFromResponse(errorCode))
            engine.notifyListeners(new HomePageRetryTask(this));
    }
}
