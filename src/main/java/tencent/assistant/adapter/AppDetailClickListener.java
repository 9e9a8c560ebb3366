/*
 * Opens the app detail screen for one row of a CategoryDetailAppAdapter list and supplies the
 * report data for that click. onTMAClick builds an Intent that carries the row's SimpleAppModel
 * and a StatInfo. The StatInfo is assembled from the adapter's scene, page info, category id and
 * stat position. The activity is then started from the adapter's context. getSlotId and
 * getExtraParams override OnTMAParamClickListener hooks and read the same adapter fields, so the
 * reported slot and extra data describe the same row.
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

class AppDetailClickListener extends OnTMAParamClickListener
{
	final CategoryDetailAppAdapter adapter;
	final SimpleAppModel model;
	final int position;
	
	AppDetailClickListener(CategoryDetailAppAdapter adapter, SimpleAppModel model, int position)
	{
		super();
		this.adapter = adapter;
		this.model = model;
		this.position = position;
	}
	
	@Override
	public void onTMAClick(View view)
	{
		Intent intent = new Intent(adapter.context, AppDetailActivity.class);
		intent.putExtra("simpleModeInfo", model);
		// The extra info field joins the page extra info and the adapter's otherExtraData with a
		// bar, so extra info "a" and otherExtraData 7 give "a|7".
		StatInfo statInfo = new StatInfo( model.apkId, adapter.scene, adapter.pageInfo.getSourceScene(),
				adapter.pageInfo.getExtraInfo() + "|" + adapter.otherExtraData, adapter.pageInfo.getSourceSlot(),
				adapter.categoryId);
		statInfo.recommendId = model.recommendId;
		statInfo.statPosition = adapter.statPosition;
		if (adapter.context instanceof BaseActivity)
		{
			BaseActivity baseAct = (BaseActivity) adapter.context;
			// preId goes both into the Intent extra and into statInfo.prePageId, so the detail
			// screen and the statistics see the same previous page; a context that is not a
			// BaseActivity sets neither.
			int preId = baseAct.getActivityPageId();
			intent.putExtra("preActivityTagName", preId);
			statInfo.prePageId = preId;
		}
		intent.putExtra("statInfo", statInfo);
		adapter.context.startActivity(intent);
	}
	
	@Override
	public String getSlotId()
	{
		return adapter.buildSlotName(position);
	}
	
	@Override
	public Map getExtraParams()
	{
		Map params = new HashMap();
		params.put("tma_st_other_extradata",String.valueOf(adapter.otherExtraData));
		// The other-extra entry is always added, even when model is null; the app id, the extra
		// data and the ad fields are only added when a model is present.
		if (model != null)
		{
			params.put("tma_st_appid",Long.toString( model.appId));
			String extraDataStr = String.valueOf(adapter.scene);
			// TextUtils.isEmpty also covers null. With scene 5, extra info "x", appId 10 and
			// apkId 20 this gives "5|x|10|20". With no extra info it stays "5".
			if (!TextUtils.isEmpty(adapter.pageInfo.getExtraInfo()))
			{
				extraDataStr = extraDataStr + "|" + adapter.pageInfo.getExtraInfo()
						+ "|" + model.appId + "|" + model.apkId;
			}
			params.put("tma_st_extradata",extraDataStr);
			// The ad id and ad type come from the hosting BaseActivity, and any other context
			// leaves them out of the map.
			if (adapter.context != null && (adapter.context instanceof BaseActivity))
			{
				params.put("tma_adv_id", ((BaseActivity) adapter.context).getAdvId());
				params.put("tma_adv_type", ((BaseActivity) adapter.context).getAdvType());
			}
		}
		return params;
	}
}
