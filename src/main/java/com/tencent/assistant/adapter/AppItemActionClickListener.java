/*
 * Handles a tap on an app row's action control by calling handleAppAction with the row's slot
 * name, which is the same value getSlotId reports. Unlike the install listener, it shows no
 * loading state first. The action id comes from the model's current app state, and the extra
 * params carry the app id and the adapter's otherExtraData.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class AppItemActionClickListener extends OnTMAParamClickListener {
    final AppAdapter adapter;
    final SimpleAppModel model;
    final int position;

    AppItemActionClickListener(AppAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        this.adapter.handleAppAction(this.model, AppAdapter.buildSlotName(this.adapter, this.position));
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
        // The model must be non-null here, since appId is read with no check.
        params.put("tma_st_appid", Long.toString(this.model.appId));
        params.put("tma_st_other_extradata", String.valueOf(this.adapter.otherExtraData));
        return params;
    }
}
