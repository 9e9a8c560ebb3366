/*
 * Handles discover pages for GetDiscoverActivity. On success it merges the smart cards into the
 * app list and shows the result. On failure it shows an error screen for the first page or a toast
 * for later pages.
 */
package app.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.module.callback.DiscoverListener;

import java.util.List;

import qd.tencent.assistant.e.DataModelProcessor;

class GetDiscoverLoadListener implements DiscoverListener {
    final GetDiscoverActivity activity;

    GetDiscoverLoadListener(GetDiscoverActivity getDiscoverActivity) {
        this.activity = getDiscoverActivity;
    }

    @Override
    public void onDiscover(int callBackId, int errorCode, boolean isFirstPage, List dataList, List smartCardList) {
        if (errorCode == 0) {
            // If mergeSmartCards returns null or the adapter is null, the adapter's data stays as
            // it was.
            List mergeList = DataModelProcessor.mergeSmartCards(dataList, smartCardList);
            if (!(mergeList == null || this.activity.adapter == null)) {
                this.activity.adapter.refreshData(isFirstPage, mergeList);
            }
            // A null adapter and an empty adapter both lead to error 1.
            if (this.activity.adapter != null && this.activity.adapter.getCount() > 0) {
                this.activity.showList();
                this.activity.listView.onRefreshComplete(this.activity.discoverModule.hasNext());
                return;
            }
            this.activity.showError(1);
        } else if (isFirstPage) {
            // On the first page, code -800 maps to error 3 and any other code to error 2.
            if (-800 == errorCode) {
                this.activity.showError(3);
            } else {
                this.activity.showError(2);
            }
        } else {
            // The loaded rows stay, and onRefreshComplete still receives discoverModule.hasNext().
            Toast.makeText(this.activity, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
            this.activity.listView.onRefreshComplete(this.activity.discoverModule.hasNext());
        }
    }
}
