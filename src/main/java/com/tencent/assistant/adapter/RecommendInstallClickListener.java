/*
 * Reports and handles a tap on a recommend row's install button. The tap goes to
 * AppTabRecommendAdapter.handleAppStateClick with the model, position and holder. The slot comes
 * from buildSlotName on the stored position, and the action id from the model's app state at the
 * time of the call. Extra params hold only the app id, and the recommend id is the model's
 * reportData.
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
 * Install button on a recommend row. It passes its row holder to handleAppStateClick, where
 * RecommendItemClickListener passes null.
 */
class RecommendInstallClickListener extends OnTMAParamClickListener {
    final AppTabRecommendAdapter adapter;
    final SimpleAppModel model;
    final RecommendViewHolder holder;
    final int position;

    RecommendInstallClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model, int position, RecommendViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onTMAClick(View view) {
        // Only the holder differs from the row click path, so a change to handleAppStateClick
        // affects both listeners.
        AppTabRecommendAdapter.handleAppStateClick(this.adapter, this.model, this.position, this.holder);
    }

    @Override
    public String getSlotId() {
        return AppAdapter.buildSlotName(this.adapter, this.position);
    }

    @Override
    public int getActionId() {
        return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(this.model));
    }

    @Override
    public Map getExtraParams() {
        HashMap params = new HashMap();
        // model must not be null. getRecommendId dereferences it too.
        params.put("tma_st_appid", Long.toString(this.model.appId));
        return params;
    }

    @Override
    public byte[] getRecommendId() {
        return this.model.reportData;
    }
}
