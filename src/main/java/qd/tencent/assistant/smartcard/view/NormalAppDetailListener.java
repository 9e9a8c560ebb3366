/*
 * Opens AppDetailActivity for one app of a NormalViewV2 card and supplies the report data for that
 * click. onTMAClick puts the app model and a StatInfo built from the card parameters into the
 * Intent and starts it from the view's context. getSlotId returns the position tag. getExtraData
 * adds the card stat id, and when an app model is present also adds its app id and a scene-based
 * extra string. Inside a BaseActivity it also adds that activity's adv id and type.
 */
package qd.tencent.assistant.smartcard.view;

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

class NormalAppDetailListener extends OnTMAParamClickListener{

	final SimpleAppModel appModel;
	final int position;
    final NormalViewV2 parentView;
	    
	NormalAppDetailListener(NormalViewV2 view,SimpleAppModel model,int position){
		parentView = view;
		this.appModel = model;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) {
		// The view's context must be non-null here, because it both builds the Intent and starts
		// the activity.
		Intent localIntent = new Intent(parentView.context, AppDetailActivity.class);
		// The previous page id goes on both the Intent and the StatInfo, each only when the
		// context is a BaseActivity.
		if(parentView.context instanceof BaseActivity){
			localIntent.putExtra("preActivityTagName", ((BaseActivity)parentView.context).getActivityPageId());
		}
		localIntent.putExtra("simpleModeInfo", appModel);
		// The source tag and the card stat id are joined with "|", so tag "t" and stat id 5 give
		// "t|5". The card parameters and their source model must be non-null.
		StatInfo statInfo = new StatInfo(appModel.apkId, parentView.cardParams.getScene(), parentView.cardParams.getModel().getSourceScene(), parentView.cardParams.getModel().getSourceTag() + "|" + parentView.cardParams.getStatId(), parentView.cardParams.getModel().getSourceSlot(), parentView.cardParams.getCardId());
		// The app's own slot id is stored next to the card id that was passed to the constructor.
		statInfo.slotId = appModel.slotId;
		statInfo.cardExtra = parentView.cardParams.getCardExtra();
		if (parentView.context != null && parentView.context instanceof BaseActivity){
			statInfo.preActivityTagName = ((BaseActivity)parentView.context).getActivityPageId();
		}
		localIntent.putExtra("statInfo", statInfo);
		parentView.context.startActivity(localIntent);
	}

	@Override
	public String getSlotId() {
		return parentView.getPositionTag(position);
	}

	@Override
	public Map getExtraData() {
		Map<String,String> map = new HashMap<String,String>();
        // The stat id is added before the null check, so the map always holds at least this entry.
        map.put("tma_st_other_extradata",String.valueOf(parentView.cardParams.getStatId()));
		if( appModel != null){
		// 应用位置信息
		map.put("tma_st_appid", Long.toString(appModel.appId));
		// This starts as the card scene. A non-empty source tag adds the tag, appId and apkId,
		// so scene 2, tag "t", appId 10 and apkId 20 give "2|t|10|20".
		String extraData = String.valueOf( parentView.cardParams.getScene());
		if(!TextUtils.isEmpty( parentView.cardParams.getModel().getSourceTag())){
			extraData += "|"+ parentView.cardParams.getModel().getSourceTag()+"|"+appModel.appId+"|"+appModel.apkId;
		}
		map.put("tma_st_extradata", extraData);
		
		// The adv id and type come from the hosting BaseActivity, and other contexts leave both
		// keys out.
		if(parentView.context != null && parentView.context instanceof BaseActivity){
			String sourceScene = ((BaseActivity)parentView.context).getAdvId();
			String sourceSceneSlot =  ((BaseActivity)parentView.context).getAdvType();
			map.put("tma_adv_id", sourceScene);
			map.put("tma_adv_type", sourceSceneSlot);
		}
		}

		return map;
	}

}
