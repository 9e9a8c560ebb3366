package app.tencent.assistant.activity;

class OperatingFinishRunnable implements Runnable {
    final OperatingActivity activity;

    OperatingFinishRunnable(OperatingActivity operatingActivity) {
        this.activity = operatingActivity;
    }

    @Override
    public void run() {
        // Hides the loading view (8 is View.GONE), then finishes.
        this.activity.loadingView.setVisibility(8);
        this.activity.finish();
    }
}
