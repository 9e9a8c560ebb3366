/*
 * Handles loaded pages for GameConsoleActivity. A success feeds the adapter and shows either the
 * list or an empty-state error. A failure shows an error screen on the first page or a toast on
 * later pages.
 */
package app.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.module.callback.AppListEngineCallback;

import java.util.List;

class GameConsoleLoadListener implements AppListEngineCallback {
    final GameConsoleActivity activity;

    GameConsoleLoadListener(GameConsoleActivity gameConsoleActivity) {
        this.activity = gameConsoleActivity;
    }

    @Override
    public void onDataLoaded(int type, int errorCode, boolean isFirstPage, List dataList) {
        if (errorCode == 0) {
            if (dataList != null && this.activity.adapter != null) {
                this.activity.adapter.refreshData(isFirstPage, dataList);
            }
            // A success that leaves the adapter with no rows shows error 1 instead of the list.
            if (this.activity.adapter.getCount() > 0) {
                this.activity.showList();
                this.activity.listView.onRefreshComplete(this.activity.dataModule.hasNext());
                return;
            }
            this.activity.showError(1);
        } else if (isFirstPage) {
            if (-800 == errorCode) {
                this.activity.showError(3);
            } else {
                this.activity.showError(2);
            }
        } else {
            Toast.makeText(this.activity, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
            this.activity.listView.onRefreshComplete(this.activity.dataModule.hasNext());
        }
    }
}
