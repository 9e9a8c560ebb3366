/*
 * Handles the state button of a recommended game row. A click passes the model, the row's slot
 * name and the row holder to GameTabRecommendAdapter.handleAppStateClick. For reporting it gives
 * the same slot name, an action id looked up from the app's state through AppStateCalculator, and
 * the app id together with the adapter's otherExtraData.
 */
package tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.module.AppStateCalculator;

class GameRecommendDownloadListener extends OnTMAParamClickListener
{

    final GameTabRecommendAdapter adapter;
    final SimpleAppModel  model;
    /**
     * The row holder, handed to handleAppStateClick as its last argument.
     */
    final GameTabRecommendAppHolder holder;
    final int     position;

    GameRecommendDownloadListener(GameTabRecommendAdapter adapter, SimpleAppModel model, int position,
                    GameTabRecommendAppHolder holder)
    {
        super();
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onTMAClick(View view)
    {
        // Uses the same slot name as getSlotId, so the action and its report match.
        GameTabRecommendAdapter.handleAppStateClick(adapter, model, adapter.buildSlotName(position), holder);
    }

    @Override
    public String getSlotId()
    {
        return adapter.buildSlotName(position);
    }
    

    @Override
    public int getActionId()
    {
        // The action id is computed on each call, so it follows the state the app is in when
        // asked, not when the listener was built.
        return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(model));
    }
    

    @Override
    public Map getExtraParams()
    {
        // model.appId is read without a check, so model must be non-null whenever a report is
        // built.
        HashMap hashmap = new HashMap();
        hashmap.put("tma_st_appid", Long.toString(model.appId));
        hashmap.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
        return hashmap;
    }
}
