/*
 * Click handler for the state button of a ranking hot list entry. The click goes to the adapter's
 * handleAppStateClick with the model and position, and the reported action id is looked up from
 * the app state that AppStateCalculator computes for the model.
 */
package tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class AppStateClickListener extends OnTMAParamClickListener
{
	final RankHotListAdapter adapter;
	final SimpleAppModel model;
	final int position;

	AppStateClickListener(RankHotListAdapter paramRankHotListAdapter, SimpleAppModel paramSimpleAppModel, int paramInt)
	{
		adapter = paramRankHotListAdapter;
		model = paramSimpleAppModel;
		position = paramInt;
	}

	@Override
	public void onTMAClick(View paramView)
	{
		adapter.handleAppStateClick(model, position);
	}

	@Override
	public String getSlotId()
	{
		return adapter.buildSlotName(position);
	}

	@Override
	public int getActionId()
	{
		// The action id is derived from the app state each time it is asked for, so the same
		// button reports different actions as the state changes.
		return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(model));
	}

	@Override
	public Map getExtraParams()
	{
		Map localMap = new HashMap();
		localMap.put("tma_st_appid", Long.toString(model.appId));
		return localMap;
	}

	@Override
	public byte[] getExtraData()
	{
		return model.statData;
	}
}
