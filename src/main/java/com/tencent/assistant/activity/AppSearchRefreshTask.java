/*
 * Redraws the search result list on the UI thread for the local apk listener that posted it.
 */
package com.tencent.assistant.activity;

class AppSearchRefreshTask implements Runnable {
    final AppSearchLocalApkListener listener;

    AppSearchRefreshTask(AppSearchLocalApkListener appsearchlocalapklistener) {
        this.listener = appsearchlocalapklistener;
    }

    @Override
    public void run() {
        // Skipped when no adapter exists yet or when the activity is finishing.
        if (this.listener.activity.resultAdapter != null && !this.listener.activity.isFinishing()) {
            this.listener.activity.resultAdapter.notifyDataSetChanged();
        }
    }
}
