/*
 * Click and report behaviour match the download listener for recommended games, except that no row
 * holder is kept. handleAppStateClick receives null in the holder's place. The slot name, the
 * state-based action id, and the app id with otherExtraData are reported the same way.
 */
package tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.module.AppStateCalculator;

class GameRecommendInstallListener extends OnTMAParamClickListener
{

    final GameTabRecommendAdapter adapter;
    final SimpleAppModel  model;
    final int     position;

    GameRecommendInstallListener(GameTabRecommendAdapter adapter, SimpleAppModel model, int position)
    {
        super();
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view)
    {
        // The last argument is null because this listener holds no row holder, so
        // handleAppStateClick works from the model and slot name alone.
        GameTabRecommendAdapter.handleAppStateClick(adapter, model, adapter.buildSlotName(position), null);
    }

    @Override
    public String getSlotId()
    {
        return adapter.buildSlotName(position);
    }
    

    @Override
    public int getActionId()
    {
        return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(model));
    }


    @Override
    public Map getExtraParams()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("tma_st_appid", Long.toString(model.appId));
        hashmap.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
        return hashmap;
    }
}
