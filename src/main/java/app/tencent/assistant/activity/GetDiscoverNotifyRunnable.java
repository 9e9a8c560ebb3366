/*
 * Runs on the UI thread to tell the discover adapter that its data changed. It does nothing when
 * the adapter is null or the activity is finishing.
 */
package app.tencent.assistant.activity;

class GetDiscoverNotifyRunnable implements Runnable {
    final GetDiscoverDataListener listener;

    GetDiscoverNotifyRunnable(GetDiscoverDataListener getDiscoverDataListener) {
        this.listener = getDiscoverDataListener;
    }

    @Override
    public void run() {
        if (this.listener.activity.adapter != null && !this.listener.activity.isFinishing()) {
            this.listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
