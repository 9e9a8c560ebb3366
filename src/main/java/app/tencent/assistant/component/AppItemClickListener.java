/*
 * Handles a tap on a TwoAppView row by opening the app detail screen for the bound SimpleAppModel.
 * It also supplies the slot, recommend id and app id that the click report uses. The owner view
 * provides the context and pageTag. The CacheModel passed at bind time provides the source scene,
 * slot and extra data for the StatInfo.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class AppItemClickListener extends OnTMAParamClickListener {
	final TwoAppView owner;
	final SimpleAppModel appModel;
	final CacheModel statContext;
	final String slotName;

	@Override
	public void onTMAClick(View view) {
		// 跳到AppDetail
		Intent intent = new Intent(owner.context, AppDetailActivity.class);
		intent.putExtra("preActivityTagName", owner.pageTag);
		intent.putExtra("simpleModeInfo", appModel);

		// Stays 0 when the view does not live in a BaseActivity, so the StatInfo is still built.
		int sourceSceneSlot = 0;
		if (owner.context instanceof BaseActivity) {
			sourceSceneSlot = ((BaseActivity) owner.context).getActivityPageId();
		}
		intent.putExtra("statInfo",
				new StatInfo(appModel.apkId, sourceSceneSlot, statContext
						.getSourceScene(), statContext.getSourceSlot(), statContext.getExtraData(),slotName));
		owner.context.startActivity(intent);
	}

	@Override
	protected void reportClick(View view) {
		Context context = view.getContext();
		if (context instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) context;
			int pageTag = owner.pageTag;
			int sourceScene = activity.getActivityPageId();
			String slotTag = this.getSlotId();
			// A null or empty slotName falls back to a String stored on the clicked view under
			// R.id.tma_st_slot_tag; a tag of any other type is ignored and the slot stays empty.
			if (TextUtils.isEmpty(slotTag)) {
				Object tag = view.getTag(R.id.tma_st_slot_tag);
				if ((tag instanceof String)) {
					slotTag = (String) tag;
				}
			}
			// A null recommendId picks the plain report with action byte 1; any non-null array,
			// even an empty one, goes through the recommend-id report with byte 2.
			if (this.getRecommendId() == null) {
				ReportManager.getInstance().report(pageTag, sourceScene, slotTag,
						this.getActionId(), (byte) 1, this.getExtraParams());
			} else {
				ReportManager.getInstance().reportUserActionWithRecommendId(pageTag, sourceScene, slotTag,
						this.getActionId(), (byte) 2, this.getExtraParams(), this.getRecommendId());
			}
		}
	}

	@Override
	public String getSlotId() {
		return slotName;
	}

	@Override
	public Map getExtraParams() {
		Map map = new HashMap();
		// The id is stored as decimal text, e.g. appId 12345 becomes "12345".
		map.put("tma_st_appid", Long.toString(appModel.appId));
		return map;
	}

	@Override
	public byte[] getRecommendId() {
		return appModel.recommendId;
	}

	AppItemClickListener(TwoAppView owner, SimpleAppModel appModel,
			CacheModel statContext, String slotName) {
		this.owner = owner;
		this.appModel = appModel;
		this.statContext = statContext;
		this.slotName = slotName;
	}
}
