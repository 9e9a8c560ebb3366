package app.tencent.assistant.activity;

/**
 * Runnable that calls expireRecommend on whatever thread runs it.
 */
class RecommendUpdateTask
        implements Runnable {
    final RecommendPopWindowActivity activity;


    RecommendUpdateTask(RecommendPopWindowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.expireRecommend();
    }
}
