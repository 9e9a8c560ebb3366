package qd.tencent.assistant.smartcard.view;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the action button of an app in the two-column view. Its slot id comes from the app
 * model.
 */
class TowColumnsAppActionListener extends OnTMAParamClickListener {

	final QdTowColumnsAppsView parentView;
	private SimpleAppModel appModel = null;
	private int scene;

	TowColumnsAppActionListener(QdTowColumnsAppsView view,SimpleAppModel model, int scene) {
		parentView = view;
		this.appModel = model;
		this.scene = scene;
	}

	@Override
	public void onTMAClick(View view) {
		// Passes this app's scene and the view's stat context to the parent view's
		// download-state update.
		parentView.updateDownloadState(appModel, scene, parentView.statContext);
	}

	@Override
	public String getSlotId() {
		return appModel.slotId;
	}

	@Override
	public int getActionId() {
		// The status is read from the app's state at report time.
		return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(appModel));
	}

	@Override
	public Map getExtraData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tma_st_appid", Long.toString(appModel.appId));
		return map;
	}

	@Override
	public byte[] getRecommendId() {
		return appModel.recommendId;
	}
}
