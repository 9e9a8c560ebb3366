/*
 * Click handler for an app entry in the ranking hot list. It opens the model's action URL through
 * LinkRouter and passes a Bundle holding the previous page id, a StatInfo and the action URL
 * object. Its reporting hooks, inherited from OnTMAParamClickListener, take the slot name from the
 * adapter by position and pack the app id, scene and list tag into extra parameters.
 */
package tencent.assistant.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class ActionUrlClickListener extends OnTMAParamClickListener
{
	final RankHotListAdapter adapter;
	final SimpleAppModel model;
	final int position;

	ActionUrlClickListener(RankHotListAdapter paramRankHotListAdapter, SimpleAppModel paramSimpleAppModel, int paramInt)
	{
		adapter = paramRankHotListAdapter;
		model = paramSimpleAppModel;
		position = paramInt;
	}

	@Override
	public void onTMAClick(View paramView)
	{
		Bundle localBundle = new Bundle();
		// The previous page tag is added only when the host context is a BaseActivity; any other
		// context gets a Bundle without it.
		if ((adapter.context instanceof BaseActivity))
			localBundle.putSerializable("preActivityTagName", ((BaseActivity) adapter.context).getActivityPageId());
		localBundle.putSerializable("statInfo", new StatInfo(model.apkId, adapter.scene, adapter.statParam.getSourceScene(), adapter.statParam.getStatExtra(), adapter.statParam.getSourceSlot()));
		localBundle.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
		LinkRouter.open(adapter.context, model.actionUrl.url, localBundle);
	}

	@Override
	public String getSlotId()
	{
		return adapter.buildSlotName(position);
	}

	@Override
	public Map getExtraParams()
	{
		Map localMap = new HashMap();
		if (model != null)
			localMap.put("tma_st_appid", Long.toString(model.appId));
		// The extra data is the scene and the list tag joined by a pipe, so scene 3 with tag hot
		// gives 3|hot.
		localMap.put("tma_st_extradata", String.valueOf(adapter.scene) + "|" + adapter.listTag);
		localMap.put("tma_st_other_extradata", String.valueOf(adapter.otherStatData));
		return localMap;
	}

	@Override
	public byte[] getExtraData()
	{
		if (model != null)
			return model.statData;
		return null;
	}
}
