package app.tencent.assistant.activity;

class HideAndFinishTask
        implements Runnable {
    final RecommendPopWindowActivity activity;


    HideAndFinishTask(RecommendPopWindowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 8 is View.GONE; both views are hidden before finishing.
        activity.contentLayout.setVisibility(8);
        activity.maskView.setVisibility(8);
        activity.finish();
    }
}
