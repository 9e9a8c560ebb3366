/*
 * Click handler for RecommendAppViewV2 whose action and report data depend on which child view was
 * clicked. Each method looks up the app info by view id and uses that entry.
 */
package app.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;

import java.util.HashMap;
import java.util.Map;

class RecommendAppClickListener extends OnTMAParamClickListener {
    final RecommendAppViewV2 recommendAppView;

    RecommendAppClickListener(RecommendAppViewV2 recommendAppViewV2) {
        this.recommendAppView = recommendAppViewV2;
    }

    @Override
    public void onTMAClick(View view) {
        // The clicked view's own id selects the app, and the lookup result is handed straight to
        // the view's click handling.
        this.recommendAppView.handleAppClick(this.recommendAppView.getAppInfoByViewId(view.getId()));
    }

    @Override
    public Map getExtraData() {
        // Looks up by getClickViewId, and a missing entry gives an empty map. The extra data joins
        // app id, apk id and tag with bars; for example, 12, 34 and "x" give "12|34|x".
        RecommendAppInfo info = this.recommendAppView.getAppInfoByViewId(getClickViewId());
        HashMap hashMap = new HashMap();
        if (info != null) {
            hashMap.put("tma_st_extradata", String.valueOf(info.appId) + "|" + info.apkId + "|" + info.extraTag);
            hashMap.put("tma_st_appid", String.valueOf(info.appId));
        }
        return hashMap;
    }

    @Override
    public byte[] getRecommendId() {
        // No matching entry means no recommend id, which sends reports down the type 1 path.
        RecommendAppInfo recommendAppInfo = this.recommendAppView.getAppInfoByViewId(getClickViewId());
        if (recommendAppInfo != null) {
            return recommendAppInfo.recommendId;
        }
        return null;
    }
}
