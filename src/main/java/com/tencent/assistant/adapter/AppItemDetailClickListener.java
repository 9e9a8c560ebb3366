/*
 * Click target of an app row in AppAdapter. onTMAClick builds the details intent, which carries
 * the model and a StatInfo assembled from the adapter's scene, stat params, extra data and
 * recommend id. getSlotId and getExtraParams supply the slot name and reporting parameters for the
 * same click. All three read the adapter's fields at click time, so stat settings changed on the
 * adapter after the row was bound still apply.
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

/**
 * Opens AppDetailActivity for the model, passing the model itself and a StatInfo.
 */
class AppItemDetailClickListener extends OnTMAParamClickListener {
    final AppAdapter adapter;
    final SimpleAppModel model;
    /**
     * Row position, read only to build the slot name.
     */
    final int position;

    AppItemDetailClickListener(AppAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.adapter.context, AppDetailActivity.class);
        // The previous screen's page id is added only when the context is a BaseActivity; any
        // other context opens details without it.
        if (this.adapter.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) this.adapter.context).getActivityPageId());
        }

        intent.putExtra("simpleModeInfo", this.model);
        // Extra data joins the source extra data and otherExtraData with "|". For example, "abc"
        // and 5 give "abc|5".
        StatInfo statInfo = new StatInfo(this.model.itemId, this.adapter.scene, this.adapter.statParams.getSourceScene(), this.adapter.statParams.getExtraData() + "|" + this.adapter.otherExtraData, this.adapter.statParams.getSourceId(), this.adapter.recommendId);
        // This is assigned after the constructor runs, so the model's recommend id is the one
        // carried in statInfo.recommendId.
        statInfo.recommendId = this.model.recommendId;
        // extraInfo is taken from the adapter as is, and activityTagName below repeats the page id
        // already put in the intent extras.
        statInfo.extraInfo = this.adapter.extraInfo;
        if (this.adapter.context != null && this.adapter.context instanceof BaseActivity) {
            statInfo.activityTagName = ((BaseActivity) this.adapter.context).getActivityPageId();
        }

        // putExtra accepts both the model and the StatInfo, so both are Serializable or Parcelable
        // and travel to the details activity inside the intent.
        intent.putExtra("statInfo", statInfo);
        this.adapter.context.startActivity(intent);
    }

    @Override
    public String getSlotId() {
        // The slot name comes from the adapter and this row's position, through the same helper
        // the recommend listeners use.
        return AppAdapter.buildSlotName(this.adapter, this.position);
    }

    @Override
    public Map getExtraParams() {
        HashMap params = new HashMap();
        // Other extra data is always sent. Everything below needs a model.
        params.put("tma_st_other_extradata", String.valueOf(this.adapter.otherExtraData));
        if (this.model != null) {
            // The app id is sent as its decimal string.
            params.put("tma_st_appid", Long.toString(this.model.appId));
            // Scene alone when the source extra data is empty. Otherwise scene|extra|appId|itemId,
            // e.g. scene 2001, extra "x", appId 10, itemId 3 give "2001|x|10|3".
            String extraData = String.valueOf(this.adapter.scene);
            if (!TextUtils.isEmpty(this.adapter.statParams.getExtraData())) {
                extraData = extraData + "|" + this.adapter.statParams.getExtraData() + "|" + this.model.appId + "|" + this.model.itemId;
            }

            params.put("tma_st_extradata", extraData);
            // Ad id and type are sent only when the context is a BaseActivity.
            if (this.adapter.context != null && this.adapter.context instanceof BaseActivity) {
                params.put("tma_adv_id", ((BaseActivity) this.adapter.context).getAdvId());
                params.put("tma_adv_type", ((BaseActivity) this.adapter.context).getAdvType());
            }
        }

        return params;
    }
}
