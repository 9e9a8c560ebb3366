/*
 * Handles clicks on a CompetitiveTabActivity banner by routing its ActionUrl through LinkRouter.
 * The Bundle it passes holds the action, the page id and a StatInfo tagged with the banner's
 * activity id. The click parameters also carry the ad type and banner id as extras.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ActivityInfo;

import java.util.HashMap;
import java.util.Map;

class BannerClickListener extends OnTMAParamClickListener {
    final ActivityInfo activityInfo;
    final CompetitiveTabActivity activity;

    BannerClickListener(CompetitiveTabActivity competitiveTabActivity, ActivityInfo activityInfo) {
        this.activity = competitiveTabActivity;
        this.activityInfo = activityInfo;
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public void onTMAClick(View view) {
        ActionUrl actionUrl = this.activityInfo.getActionUrl();
        // A click does nothing when the banner has no action URL or the URL is empty.
        if (actionUrl != null && !TextUtils.isEmpty(actionUrl.getUrl())) {
            String url = actionUrl.getUrl();
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
            bundle.putSerializable("preActivityTagName", this.activity.getActivityPageId());
            StatInfo statInfo = new StatInfo(this.activity.getActivityPageId());
            // The activity id is stored as text in the stat info, which records which banner led
            // to the open.
            statInfo.extraData = String.valueOf(this.activityInfo.getActivityId());
            bundle.putSerializable("statInfo", statInfo);
            if (url != null && !TextUtils.isEmpty(url)) {
                // bannerId is appended with '&', so the URL is assumed to already have a query
                // string; for example "...?a=1" with activity id 42 becomes "...?a=1&bannerId=42".
                LinkRouter.open(this.activity, url + "&bannerId=" + String.valueOf(this.activityInfo.getActivityId()), bundle);
            } else {
                LinkRouter.open(this.activity, url, bundle);
            }
        }
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public byte[] getRecommendId() {
        // Banner clicks supply no recommend id.
        return null;
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public Map getExtraParams() {
        // tma_adv_type carries the activity's ad type, and tma_adv_id carries the banner's
        // activity id as a string.
        HashMap hashMap = new HashMap();
        hashMap.put("tma_adv_type", this.activity.getAdvType());
        hashMap.put("tma_adv_id", String.valueOf(this.activityInfo.getActivityId()));
        return hashMap;
    }
}
