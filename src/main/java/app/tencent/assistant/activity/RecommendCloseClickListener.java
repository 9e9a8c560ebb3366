/*
 * Close-button listener for the recommend popup: a click calls closePopWindow, and the getters
 * hand the activity's extra data and first recommend id to the base listener.
 */
package app.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.Map;

class RecommendCloseClickListener extends OnTMAParamClickListener {
    final RecommendPopWindowActivity activity;


    RecommendCloseClickListener(RecommendPopWindowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTMAClick(View view)
    {
        activity.closePopWindow();
    }

    @Override
    public Map getExtraData()
    {
        return activity.getExtraData();
    }

    @Override
    public byte[] getRecommendId()
    {
        return activity.getRecommendId(0);
    }

    @Override
    public int getActionId()
    {
        // 8001 marks a close click; the popup's confirm listener returns 8005.
        return 8001;
    }
}
