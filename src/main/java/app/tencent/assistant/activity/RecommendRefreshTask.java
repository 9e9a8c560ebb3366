package app.tencent.assistant.activity;

/**
 * Runs expireRecommend on whatever thread starts it; RecommendPopClickListener uses a temporary
 * thread.
 */
class RecommendRefreshTask
        implements Runnable {
    final RecommendPopClickListener listener;


    RecommendRefreshTask(RecommendPopClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.expireRecommend();
    }
}
