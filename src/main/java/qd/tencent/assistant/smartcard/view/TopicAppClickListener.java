/*
 * Routes a click on a topic card's app button to CompetitiveTopicView.handleAppAction, with the
 * bound app, the scene and the view's pageInfo. It also supplies the app's extra info, recommend
 * id, app id and an action id for click reporting.
 */
package qd.tencent.assistant.smartcard.view;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class TopicAppClickListener extends OnTMAParamClickListener {
	final CompetitiveTopicView topicView;
	private SimpleAppModel appModel = null;
	private int scene;

	TopicAppClickListener(CompetitiveTopicView view, SimpleAppModel appModel, int scene) {
		super();
		this.topicView = view;
		this.appModel = appModel;
		this.scene = scene;
	}

	@Override
	public void onTMAClick(View v) {
		topicView.handleAppAction(appModel, scene, topicView.pageInfo);
	}

	@Override
	public String getExtraInfo() {
		return appModel.extraInfo;
	}

	@Override
	public int getActionId() {
		// The action id is computed from the app's state each time this is called, not when the
		// listener is built.
		return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(appModel));
	}

	@Override
	public Map getExtraParams() {
		HashMap map = new HashMap();
		// The app id is passed as a decimal string under tma_st_appid.
		map.put("tma_st_appid", Long.toString(appModel.appId));
		return map;
	}

	@Override
	public byte[] getRecommendId() {
		return appModel.recommendData;
	}
}
