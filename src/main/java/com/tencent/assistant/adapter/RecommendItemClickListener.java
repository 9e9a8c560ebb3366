/*
 * Reports and handles a tap on a whole recommend row. Clicks go to handleAppStateClick with a null
 * holder, so that method must accept null there. The slot, action id, extra params and recommend
 * id are built exactly as for the install button.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Row click on a recommend item. It takes the same handleAppStateClick path as the install button, but with
 * no holder.
 */
class RecommendItemClickListener extends OnTMAParamClickListener {
    final AppTabRecommendAdapter adapter;
    final SimpleAppModel model;
    final int position;

    RecommendItemClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        AppTabRecommendAdapter.handleAppStateClick(this.adapter, this.model, this.position, null);
    }

    @Override
    public String getSlotId() {
        // The row and its install button build this from the same adapter and position, so both
        // report under the same slot.
        return AppAdapter.buildSlotName(this.adapter, this.position);
    }

    @Override
    public int getActionId() {
        // Looked up from the model's state on each call, so it reflects the state at the time of
        // the call.
        return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(this.model));
    }

    @Override
    public Map getExtraParams() {
        HashMap params = new HashMap();
        // model must not be null here or in getRecommendId.
        params.put("tma_st_appid", Long.toString(this.model.appId));
        return params;
    }

    @Override
    public byte[] getRecommendId() {
        return this.model.reportData;
    }
}
