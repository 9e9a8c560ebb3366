/*
 * Click handler that opens AppDetailActivity for a ranking hot list entry. It hands over the whole
 * app model and a StatInfo whose extra field joins the stat extra, the adapter's other stat data
 * and the list tag with pipes. Its reporting hooks give the adapter's slot name for the position
 * and build extra parameters, where the app id and a pipe-separated extra string are added only
 * when the model is non-null.
 */
package tencent.assistant.adapter;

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

class DetailOpenClickListener extends OnTMAParamClickListener
{
	final RankHotListAdapter adapter;
	final SimpleAppModel model;
	final int position;

	DetailOpenClickListener(RankHotListAdapter paramRankHotListAdapter, SimpleAppModel paramSimpleAppModel, int paramInt)
	{
		adapter = paramRankHotListAdapter;
		model = paramSimpleAppModel;
		position = paramInt;
	}

	@Override
	public void onTMAClick(View paramView)
	{
		Intent localIntent = new Intent(adapter.context, AppDetailActivity.class);
		if ((adapter.context instanceof BaseActivity))
			localIntent.putExtra("preActivityTagName", ((BaseActivity) adapter.context).getActivityPageId());
		localIntent.putExtra("simpleModeInfo", model);
		// The extra field reads statExtra|otherStatData|listTag; through string concatenation, a
		// null part appears as the text null.
		localIntent.putExtra("statInfo", new StatInfo(model.apkId, adapter.scene, adapter.statParam.getSourceScene(), adapter.statParam.getStatExtra() + "|" + adapter.otherStatData + "|" + adapter.listTag, adapter.statParam.getSourceSlot()));
		adapter.context.startActivity(localIntent);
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
		localMap.put("tma_st_other_extradata", String.valueOf(adapter.otherStatData));
		String extraData;
		if (model != null)
		{
			localMap.put("tma_st_appid", Long.toString(model.appId));
			extraData = String.valueOf(adapter.scene);
			// With an empty stat extra the value is just the scene; otherwise scene 5, extra x,
			// appId 7, apkId 9 and tag t give 5|x|7|9|t.
			if (!TextUtils.isEmpty(adapter.statParam.getStatExtra()))
				extraData = extraData + "|" + adapter.statParam.getStatExtra() + "|" + model.appId + "|" + model.apkId + "|" + adapter.listTag;
			localMap.put("tma_st_extradata", extraData);
		}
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
