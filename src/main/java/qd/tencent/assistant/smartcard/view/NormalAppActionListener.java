/*
 * Handles the action button of one app in a NormalViewV2 card and supplies the report data for
 * that click. A click is forwarded to the view's handleAppAction with the position tag, and the
 * same tag serves as the slot id. The action id comes from ReportManager, mapped from the app's
 * current state, and the extra data holds the app id and the card stat id.
 */
package qd.tencent.assistant.smartcard.view;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class NormalAppActionListener extends OnTMAParamClickListener{
	final SimpleAppModel appModel;
	final int position;
	final NormalViewV2 parentView;

	NormalAppActionListener(NormalViewV2 view,SimpleAppModel model,int position){
		parentView = view;
		this.appModel = model;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) {
		parentView.handleAppAction(appModel, parentView.getPositionTag(position));
	}

	@Override
	public String getSlotId() {
		return parentView.getPositionTag(position);
	}

	@Override
	public int getActionId() {
		// The state is read at each call, so the reported action follows whatever state the app is
		// in when the click is reported.
		return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(appModel));
	}
	
	@Override
	public Map getExtraData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tma_st_appid", Long.toString(appModel.appId));
        // cardParams must be non-null here, or building the map fails.
        map.put("tma_st_other_extradata",String.valueOf(parentView.cardParams.getStatId()));
		return map;
	}
}
