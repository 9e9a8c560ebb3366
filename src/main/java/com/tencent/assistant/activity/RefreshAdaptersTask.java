/*
 * Runs on CategoryTabActivity's UI thread and tells its primary and secondary adapters to redraw.
 * Each adapter is skipped if it is not yet set or if the activity is finishing.
 */
package com.tencent.assistant.activity;

class RefreshAdaptersTask implements Runnable {
    final LocalApkChangeListener listener;

    RefreshAdaptersTask(LocalApkChangeListener localApkChangeListener) {
        this.listener = localApkChangeListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.primaryAdapter != null && !this.listener.activity.isFinishing()) {
            this.listener.activity.primaryAdapter.notifyDataSetChanged();
        }
        // Each adapter is checked on its own, so a missing primary adapter does not stop the
        // secondary one from refreshing.
        if (this.listener.activity.secondaryAdapter != null && !this.listener.activity.isFinishing()) {
            this.listener.activity.secondaryAdapter.notifyDataSetChanged();
        }
    }
}
