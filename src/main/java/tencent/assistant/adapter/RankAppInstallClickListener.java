/*
 * Handles a click on a rank item's install control by passing the model and this position's slot
 * id to the adapter's state handling. It skips the one-more loading step that the download
 * listener runs first. Reporting matches the download listener: the action id follows the app's
 * current computed state, and the extra params hold the app id and otherExtraData.
 */
package tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;

import java.util.HashMap;
import java.util.Map;

class RankAppInstallClickListener extends OnTMAParamClickListener {
	final SimpleAppModel model;
	final int position;
	final RankAppAdapter adapter;

	RankAppInstallClickListener(RankAppAdapter adapter, SimpleAppModel model, int position) {
		this.adapter = adapter;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) {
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
		// model is read without a null check, so it must be non-null when a report is built.
		params.put("tma_st_appid", Long.toString(model.appId));
        params.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
		return params;
	}

}
