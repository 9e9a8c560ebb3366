/*
 * Opens the app detail screen for a recommend row and supplies the row's report values. The intent
 * carries the model itself, a StatInfo that also includes the model's recommendId, and the page id
 * when the context is a BaseActivity. The report side matches RecommendActionClickListener, with
 * the same slot, extra data format and recommend id.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class RecommendDetailClickListener extends OnTMAParamClickListener {
    final AppTabRecommendAdapter adapter;
    final SimpleAppModel model;
    final int position;

    RecommendDetailClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.adapter.context, AppDetailActivity.class);
        if (this.adapter.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) this.adapter.context).getActivityPageId());
        }

        // The model goes in whole, so SimpleAppModel must be Serializable or Parcelable for this
        // putExtra call to compile.
        intent.putExtra("simpleModeInfo", this.model);
        // The StatInfo extra data joins the stat params' extra data and otherExtraData with a bar:
        // abc and 9 give abc|9, and a null on either side becomes the text null.
        intent.putExtra("statInfo", new StatInfo(this.model.itemId, this.adapter.scene, this.adapter.statParams.getSourceScene(), this.adapter.statParams.getExtraData() + "|" + this.adapter.otherExtraData, this.adapter.statParams.getSourceId(), this.model.recommendId));
        this.adapter.context.startActivity(intent);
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
            String extraData = String.valueOf(this.adapter.scene);
            if (!TextUtils.isEmpty(this.adapter.statParams.getExtraData())) {
                extraData = extraData + "|" + this.adapter.statParams.getExtraData() + "|" + this.model.appId + "|" + this.model.itemId;
            }

            params.put("tma_st_extradata", extraData);
        }

        return params;
    }

    @Override
    public byte[] getRecommendId() {
        // reportData, not recommendId, is what the click report receives.
        return this.model != null ? this.model.reportData : null;
    }
}
