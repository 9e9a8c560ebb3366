/*
 * Opens a rank item's action URL through LinkRouter rather than a fixed activity. onTMAClick packs
 * the previous page id (when the context is a BaseActivity), a StatInfo built from the adapter's
 * scene and stat parameters, and the model's actionUrl object into a Bundle, then routes to
 * actionUrl.url. getSlotId and getExtraParams supply the report slot for this position and the app
 * id, scene and otherExtraData.
 */
package tencent.assistant.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class RankAppLinkClickListener extends OnTMAParamClickListener
{
	final SimpleAppModel model;
	final int position;
	final RankAppAdapter adapter;

    RankAppLinkClickListener(RankAppAdapter adapter, SimpleAppModel model, int position)
    {
    	this.adapter = adapter;
    	this.model = model;
    	this.position = position;
    }
    
	@Override
	public void onTMAClick(View view) {
		Bundle bundle = new Bundle();
        if (adapter.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", ((BaseActivity) adapter.context).getActivityPageId());
        }
        // This StatInfo uses the plain stat extra data with no otherExtraData appended and passes
        // no extraId. statExtra is not copied from the model.
        StatInfo statInfo = new StatInfo(model.apkId, adapter.scene, adapter.statParam.getSourceScene(),
        		adapter.statParam.getExtraData(), adapter.statParam.getSearchId());
        statInfo.extraParam = adapter.extraParam;

        bundle.putSerializable("statInfo", statInfo);
		bundle.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
		// model and model.actionUrl must be non-null here. getExtraParams accepts a null model,
		// but this method does not.
		LinkRouter.open(adapter.context, model.actionUrl.url, bundle);
	}
    
    @Override
	public String getSlotId() {
		return adapter.getSlotId(position);
	}
    
    @Override
	public Map getExtraParams() {
        Map params = new HashMap();
        if (model != null) {
            params.put("tma_st_appid", Long.toString(model.appId));
        }
        // Here tma_st_extradata is the scene alone, with no stat extra data or ids appended, and
        // it is set even when model is null.
        params.put("tma_st_extradata", String.valueOf(adapter.scene));
        params.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
        return params;
	}
}
