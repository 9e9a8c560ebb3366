/*
 * Handles a click on a rank item's download state button. It first asks the adapter to show the
 * one-more loading state on this row's holder, then lets the adapter act on the app's state under
 * this position's slot id. For reporting, the action id comes from the app's state computed when
 * the base listener asks, and the extra params carry the app id and otherExtraData.
 */
package tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;

import java.util.HashMap;
import java.util.Map;

class RankAppDownloadClickListener extends OnTMAParamClickListener {
	final SimpleAppModel model;
	final int position;
	final RankAppHolder holder;
	final RankAppAdapter adapter;

	RankAppDownloadClickListener(RankAppAdapter adapter, RankAppHolder holder,
			SimpleAppModel model, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) 
	{
		// The loading state is requested before the state click is handled, so the row shows it
		// while the adapter acts.
		adapter.showOneMoreLoading(holder, model);
		adapter.handleAppStateClick(model, adapter.getSlotId(position));
	}

	@Override
	public String getSlotId() {
		return adapter.getSlotId(position);
	}

	@Override
	public int getActionId() {
		return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(model));
	}

	@Override
	public Map getExtraParams() {
		Map params = new HashMap();
		// model is read without a null check here, so this listener needs a non-null model.
		params.put("tma_st_appid", Long.toString(model.appId));
		params.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
		return params;
	}

}
