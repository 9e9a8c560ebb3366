/*
 * Opens the app detail screen for one rank list item and supplies report data for that click.
 * onTMAClick builds an intent carrying the model and a StatInfo assembled from the adapter's
 * scene, stat parameters and extra fields. getSlotId and getExtraParams give the base listener the
 * slot for this position and a map of report keys. When the adapter's context is a BaseActivity,
 * its page id is added to the intent, and its ad id and type are added to the report.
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

class RankAppDetailClickListener extends OnTMAParamClickListener {
	final SimpleAppModel model;
	final int position;
	final RankAppAdapter adapter;

	RankAppDetailClickListener(RankAppAdapter adapter, SimpleAppModel model, int position) {
		this.adapter = adapter;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) {
		Intent intent = new Intent(adapter.context, AppDetailActivity.class);
		if (adapter.context instanceof BaseActivity) {
			intent.putExtra("preActivityTagName", ((BaseActivity) adapter.context).getActivityPageId());
		}
		intent.putExtra("simpleModeInfo", model);

		// The extra data joins the stat parameter's extra data and otherExtraData with a "|". For
		// example, "abc" and 5 give "abc|5", and a null extra data gives "null|5" through string
		// concatenation.
		StatInfo statInfo = new StatInfo(model.apkId, adapter.scene, adapter.statParam.getSourceScene(), adapter.statParam.getExtraData()
				+ "|" + adapter.otherExtraData, adapter.statParam.getSearchId(), adapter.extraId);
		// statExtra comes from the model and extraParam from the adapter, so the detail screen
		// receives both the item's and the list's report data.
		statInfo.statExtra = model.statExtra;
		statInfo.extraParam = adapter.extraParam;
		if (adapter.context != null && adapter.context instanceof BaseActivity) {
			statInfo.tagName = ((BaseActivity) adapter.context).getActivityPageId();
		}
		intent.putExtra("statInfo", statInfo);
		adapter.context.startActivity(intent);
	}

	@Override
	public String getSlotId() {
		return adapter.getSlotId(position);
	}

	@Override
	public Map getExtraParams() {
		Map params = new HashMap();
		params.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
		if (model != null) {
			params.put("tma_st_appid", Long.toString(model.appId));
			// Extradata starts as the scene alone. Only when the stat extra data is non-empty does
			// it grow to scene|extra|appId|apkId. For example, scene 2001, extra "x", appId 7 and
			// apkId 9 give "2001|x|7|9".
			String extraData = String.valueOf(adapter.scene);
			if (!TextUtils.isEmpty(adapter.statParam.getExtraData())) {
				extraData += "|" + adapter.statParam.getExtraData() + "|" + model.appId + "|" + model.apkId;
			}
			params.put("tma_st_extradata", extraData);
			// The ad id and type are reported only when a model is present and the context is a
			// BaseActivity.
			if (adapter.context != null && adapter.context instanceof BaseActivity) {
				params.put("tma_adv_id", ((BaseActivity) adapter.context).getAdvId());
				params.put("tma_adv_type", ((BaseActivity) adapter.context).getAdvType());
			}
		}
		return params;
	}
}
