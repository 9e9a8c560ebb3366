/*
 * Opens the app detail screen for a hot list item and reports the click together with the list's
 * category. onTMAClick sends the model and a StatInfo whose extra data ends with otherExtraData
 * and categoryId. getSlotId takes the slot from the adapter's buildSlotName, and getRecommendId
 * returns the model's recommend id, or null when there is no model.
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

class RankHotListClickListener extends OnTMAParamClickListener {
	final SimpleAppModel model;
	final int position;
	final RankHotListAdapter adapter;

	RankHotListClickListener(RankHotListAdapter adapter, SimpleAppModel model, int position) {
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
		// The extra data joins three parts with "|". For example, extra "x", otherExtraData 5 and
		// categoryId 12 give "x|5|12".
		StatInfo statInfo = new StatInfo(model.apkId, adapter.scene, adapter.statParam.getSourceScene(), adapter.statParam.getExtraData()
				+ "|" + adapter.otherExtraData + "|" + adapter.categoryId, adapter.statParam.getSearchId());
		intent.putExtra("statInfo", statInfo);
		adapter.context.startActivity(intent);
	}

	@Override
	public String getSlotId() {
		return adapter.buildSlotName(position);
	}

	@Override
	public Map getExtraParams() {
		Map params = new HashMap();
		params.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
		if (model != null) {
			params.put("tma_st_appid", Long.toString(model.appId));
			String extraData = String.valueOf(adapter.scene);
			// When the stat extra data is non-empty, extradata becomes
			// scene|extra|appId|apkId|categoryId, for example "2001|x|7|9|12". Otherwise it stays
			// the scene alone.
			if (!TextUtils.isEmpty(adapter.statParam.getExtraData())) {
				extraData += "|" + adapter.statParam.getExtraData() + "|" + model.appId + "|" + model.apkId + "|"
						+ adapter.categoryId;
			}
			params.put("tma_st_extradata", extraData);
		}
		return params;
	}

	@Override
	public byte[] getRecommendId() {
		return model != null ? model.recommendId : null;
	}
}
