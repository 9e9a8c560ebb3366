/*
 * Runnable that hides the popup's content layout and mask view, then finishes
 * RecommendPopWindowActivity; because it touches views, it has to run on the UI thread.
 */
package app.tencent.assistant.activity;

import android.view.View;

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
        // Both views are hidden before finishing.
        activity.contentLayout.setVisibility(View.GONE);
        activity.maskView.setVisibility(View.GONE);
        activity.finish();
    }
}
