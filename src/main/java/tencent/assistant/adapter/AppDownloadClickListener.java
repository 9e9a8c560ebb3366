/*
 * Handles the download button of one CategoryDetailAppAdapter row and reports the click.
 * onTMAClick passes the row's model to the adapter's download handling under the slot name built
 * from the row position. getActionId derives the report action from the app state that
 * AppStateCalculator computes, so the action follows the state the app is in when it is asked.
 */
package tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.module.AppStateCalculator;

class AppDownloadClickListener extends OnTMAParamClickListener {

    final CategoryDetailAppAdapter adapter;
    final SimpleAppModel model;
    final AppItemViewHolder holder;
    final int position;

    AppDownloadClickListener(CategoryDetailAppAdapter adapter, AppItemViewHolder holder, SimpleAppModel model,
            int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        // showOneMoreLoading runs with the holder and model before the download is handled. Both calls use
        // the same slot name that getSlotId reports.
        CategoryDetailAppAdapter.showOneMoreLoading(adapter, holder, model);
        adapter.handleDownload(model, adapter.buildSlotName(position));
    }

    @Override
    public String getSlotId() {
        return adapter.buildSlotName(position);
    }

    @Override
    public int getActionId() {
        return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(model));
    }

    @Override
    public Map getExtraParams() {
        // Only the app id and otherExtraData are reported here, not the scene-based extra data of
        // the detail listener; model is read without a check, so it must be non-null.
        Map params = new HashMap();
        params.put("tma_st_appid", Long.toString(model.appId));
        params.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
        return params;
    }
}
