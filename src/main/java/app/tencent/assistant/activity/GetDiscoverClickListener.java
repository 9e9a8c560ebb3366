/*
 * Reload click for GetDiscoverActivity: it shows the progress bar and the loading state, then
 * calls refreshList to fetch the list again.
 */
package app.tencent.assistant.activity;

import android.view.View;

class GetDiscoverClickListener implements View.OnClickListener {
    final GetDiscoverActivity activity;

    GetDiscoverClickListener(GetDiscoverActivity getDiscoverActivity) {
        this.activity = getDiscoverActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.showLoading();
        this.activity.refreshList();
    }
}
