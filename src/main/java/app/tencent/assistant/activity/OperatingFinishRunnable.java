/*
 * Runnable holding an OperatingActivity that closes the activity when run.
 */
package app.tencent.assistant.activity;

import android.view.View;

class OperatingFinishRunnable implements Runnable {
    final OperatingActivity activity;

    OperatingFinishRunnable(OperatingActivity operatingActivity) {
        this.activity = operatingActivity;
    }

    @Override
    public void run() {
        // Hides the loading view, then finishes.
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.finish();
    }
}
