/*
 * Opens an app row's link through LinkRouter and supplies the row's report values. The bundle
 * carries a StatInfo built from the model's item id and the adapter's scene and stat params. It
 * also carries the model's whole action URL object and, when the context is a BaseActivity, that
 * activity's page id.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class AppItemClickListener extends OnTMAParamClickListener {
    final AppAdapter adapter;
    final SimpleAppModel model;
    final int position;

    AppItemClickListener(AppAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        // Other contexts simply leave the previous page tag out of the bundle.
        if (this.adapter.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", ((BaseActivity) this.adapter.context).getActivityPageId());
        }

        StatInfo statInfo = new StatInfo(this.model.itemId, this.adapter.scene, this.adapter.statParams.getSourceScene(), this.adapter.statParams.getExtraData(), this.adapter.statParams.getSourceId());
        // The five-argument constructor has no slot for extraInfo, so it is copied across
        // separately.
        statInfo.extraInfo = this.adapter.extraInfo;
        bundle.putSerializable("statInfo", statInfo);
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.model.actionUrl);
        // Both model and model.actionUrl must be non-null here; the url field is the link opened,
        // while the whole object rides along in the bundle.
        LinkRouter.open(this.adapter.context, this.model.actionUrl.url, bundle);
    }

    @Override
    public String getSlotId() {
        return AppAdapter.buildSlotName(this.adapter, this.position);
    }

    @Override
    public Map getExtraParams() {
        HashMap params = new HashMap();
        if (this.model != null) {
            params.put("tma_st_appid", Long.toString(this.model.appId));
        }

        params.put("tma_st_extradata", String.valueOf(this.adapter.scene));
        params.put("tma_st_other_extradata", String.valueOf(this.adapter.otherExtraData));
        return params;
    }
}
