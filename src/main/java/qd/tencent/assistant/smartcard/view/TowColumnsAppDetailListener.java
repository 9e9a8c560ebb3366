package qd.tencent.assistant.smartcard.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app detail page from the two-column view. The source info is passed in rather than
 * read from the card parameters.
 */
class TowColumnsAppDetailListener extends OnTMAParamClickListener {

	final QdTowColumnsAppsView parentView;
	CacheModel sourceInfo = null;
	SimpleAppModel appModel = null;
	int scene;

	TowColumnsAppDetailListener(QdTowColumnsAppsView view, SimpleAppModel model, int scene, CacheModel info) {
		parentView = view;
		this.sourceInfo = info;
		this.appModel = model;
		this.scene = scene;
	}

	@Override
	public void onTMAClick(View view) {

		Intent localIntent = new Intent(parentView.context, AppDetailActivity.class);
		if (parentView.context instanceof BaseActivity) {
			localIntent.putExtra("preActivityTagName", ((BaseActivity)parentView.context).getActivityPageId());
		}
		localIntent.putExtra("simpleModeInfo", appModel);
		// Uses this listener's own scene, and joins the source tag and the view stat id with
		// "|". The last argument is the app's slot id, not a card id.
		StatInfo statInfo = new StatInfo(appModel.apkId, scene, sourceInfo.getSourceScene(), sourceInfo.getSourceTag() + "|" + parentView.statId,
				sourceInfo.getSourceSlot(), appModel.slotId);
		localIntent.putExtra("statInfo", statInfo);
		parentView.context.startActivity(localIntent);
	}

	@Override
	public String getSlotId() {
		return appModel.slotId;
	}
	@Override
	public Map getExtraData() {
		Map<String, String> map = new HashMap<String, String>();
		if (appModel != null) {
			map.put("tma_st_appid", Long.toString(appModel.appId));
			// Scene 1, tag "s", appId 3 and apkId 4 give "1|s|3|4". With an empty tag, only the
			// scene is kept. sourceInfo must be non-null.
			String extraData = String.valueOf(scene);
			if (!TextUtils.isEmpty(sourceInfo.getSourceTag())) {
				extraData += "|" + sourceInfo.getSourceTag() + "|" + appModel.appId + "|" + appModel.apkId;
			}
			map.put("tma_st_extradata", extraData);
		}
		return map;
	}

	@Override
	public byte[] getRecommendId() {
		// Returns null when there is no app model.
		return appModel != null ? appModel.recommendId : null;
	}
}
