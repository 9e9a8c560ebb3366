/*
 * Turns rank-list load results into a view invalidate message for RankHotListView, so the list is
 * updated through the view's invalidater rather than directly inside this callback.
 */
package app.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.callback.RankListCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RankHotListDataCallback implements RankListCallback {
    final RankHotListView rankHotListView;

    RankHotListDataCallback(RankHotListView rankHotListView) {
        this.rankHotListView = rankHotListView;
    }

    @Override
    public void onRankListLoaded(int requestId, int errorCode, boolean isFirstPage, List data) {
        // Results are dropped when the view has no invalidater. RankHotListMessageHandler treats
        // message code 1 as a load result; arg1 carries the error code and arg2 the request id.
        if (this.rankHotListView.viewInvalidater != null) {
            ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, this.rankHotListView.invalidateHandler);
            msg.arg1 = errorCode;
            msg.arg2 = requestId;
            Map params = new HashMap();
            params.put("isFirstPage", Boolean.valueOf(isFirstPage));
            params.put("key_data", data);
            msg.params = params;
            this.rankHotListView.viewInvalidater.sendMessage(msg);
        }
    }
}
