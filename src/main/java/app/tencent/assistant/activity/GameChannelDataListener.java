/*
 * Receives app-list pages for GameChannelActivity and passes successful pages to its adapter. It
 * calls onListLoaded with the type, code and page flag on every result, error or not.
 */
package app.tencent.assistant.activity;

import com.tencent.assistant.activity.component.callback.AppListCallback;

import java.util.List;

class GameChannelDataListener implements AppListCallback {
    final GameChannelActivity activity;

    GameChannelDataListener(GameChannelActivity gameChannelActivity) {
        this.activity = gameChannelActivity;
    }

    @Override
    public void onAppListLoaded(int type, int errorCode, boolean isFirstPage, List dataList) {
        // Error pages and a null adapter leave the adapter's data unchanged.
        if (errorCode == 0 && this.activity.adapter != null) {
            this.activity.adapter.refreshData(isFirstPage, dataList);
        }
        this.activity.onListLoaded(type, errorCode, isFirstPage);
    }
}
