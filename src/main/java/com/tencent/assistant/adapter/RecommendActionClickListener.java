/*
 * Opens a recommend row's link through LinkRouter and supplies the row's report values. The bundle
 * carries a StatInfo built from the model's item id and the adapter's scene and stat params, the
 * model's action URL object, and the page id when the context is a BaseActivity. For reporting, it
 * also returns the model's reportData as the recommend id.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class RecommendActionClickListener extends OnTMAParamClickListener {
    final AppTabRecommendAdapter adapter;
    final SimpleAppModel model;
    final int position;

    RecommendActionClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        // Unlike the app row listener, this one sets no extraInfo on the StatInfo.
        bundle.putSerializable("statInfo", new StatInfo(this.model.itemId, this.adapter.scene, this.adapter.statParams.getSourceScene(), this.adapter.statParams.getExtraData(), this.adapter.statParams.getSourceId()));
        if (this.adapter.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", ((BaseActivity) this.adapter.context).getActivityPageId());
        }

        bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.model.actionUrl);
        // actionUrl must not be null here, even though getExtraParams and getRecommendId tolerate a
        // null model.
        LinkRouter.open(this.adapter.context, this.model.actionUrl.url, bundle);
    }

    @Override
    public String getSlotId() {
        // The recommend adapter is handed to AppAdapter.buildSlotName, so it must be assignable to
        // that method's adapter parameter.
        return AppAdapter.buildSlotName(this.adapter, this.position);
    }

    @Override
    public Map getExtraParams() {
        HashMap params = new HashMap();
        if (this.model != null) {
            params.put("tma_st_appid", Long.toString(this.model.appId));
            String extraData = String.valueOf(this.adapter.scene);
            // TextUtils.isEmpty covers both null and empty. With scene 2000, extra data abc, app
            // id 5 and item id 7, the value is 2000|abc|5|7; with empty extra data it is just
            // 2000.
            if (!TextUtils.isEmpty(this.adapter.statParams.getExtraData())) {
                extraData = extraData + "|" + this.adapter.statParams.getExtraData() + "|" + this.model.appId + "|" + this.model.itemId;
            }

            params.put("tma_st_extradata", extraData);
        }

        return params;
    }

    @Override
    public byte[] getRecommendId() {
        return this.model != null ? this.model.reportData : null;
    }
}
