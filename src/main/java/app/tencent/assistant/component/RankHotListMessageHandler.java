/*
 * Applies messages from RankHotListDataCallback to RankHotListView. A load result refreshes the
 * adapter and passes the outcome on; any other message just redraws the list and notifies the
 * adapter.
 */
package app.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

class RankHotListMessageHandler extends ViewInvalidateMessageHandler {
    final RankHotListView rankHotListView;

    RankHotListMessageHandler(RankHotListView rankHotListView) {
        this.rankHotListView = rankHotListView;
    }

    @Override
    public void handleInvalidateMessage(ViewInvalidateMessage message) {
        if (message.what == 1) {
            int errorCode = message.arg1;
            int requestId = message.arg2;
            Map params = (Map) message.params;
            // The isFirstPage entry must be present, as the callback always puts it, or unboxing
            // fails.
            boolean isFirstPage = ((Boolean) params.get("isFirstPage")).booleanValue();
            Object data = params.get("key_data");
            // Adapter data is replaced only when both data and adapter exist, but handleLoadResult
            // runs in every case, so errors still reach the view.
            if (!(data == null || this.rankHotListView.adapter == null)) {
                this.rankHotListView.adapter.refreshData(isFirstPage, (List) data);
            }
            this.rankHotListView.handleLoadResult(requestId, errorCode, isFirstPage);
        } else {
            this.rankHotListView.listView.refresh();
            this.rankHotListView.adapter.notifyDataSetChanged();
        }
    }
}
