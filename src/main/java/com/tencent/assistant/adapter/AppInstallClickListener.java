/*
 * Handles a tap on an app row's install button and supplies the values the click report reads. A
 * tap calls handleAppAction with the slot name built from the adapter and the stored position.
 * getSlotId returns that same string, so the action and the report share one slot. The action id
 * is worked out from the model's current app state each time it is asked for.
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
 * Install button on an app row. It first passes the view holder and model to showOneMoreLoading, then runs
 * the app action under this row's slot id.
 */
class AppInstallClickListener extends OnTMAParamClickListener {
    final AppAdapter adapter;
    final AppViewHolder viewHolder;
    final SimpleAppModel model;
    final int position;

    AppInstallClickListener(AppAdapter adapter, AppViewHolder viewHolder, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        AppAdapter.showOneMoreLoading(this.adapter, this.viewHolder, this.model);
        this.adapter.handleAppAction(this.model, AppAdapter.buildSlotName(this.adapter, this.position));
    }

    @Override
    public String getSlotId() {
        return AppAdapter.buildSlotName(this.adapter, this.position);
    }

    @Override
    public int getActionId() {
        // Looked up from the model's state on every call rather than stored, so it follows the
        // state at the time of the call.
        return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(this.model));
    }

    @Override
    public Map getExtraParams() {
        HashMap params = new HashMap();
        params.put("tma_st_appid", Long.toString(this.model.appId));
        // String.valueOf turns a null otherExtraData into the text null rather than failing.
        params.put("tma_st_other_extradata", String.valueOf(this.adapter.otherExtraData));
        return params;
    }
}
