package app.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.Map;

/**
 * Confirm click on the recommend popup: confirms on the click thread, then expires the entry on a
 * temporary thread.
 */
class RecommendPopClickListener extends OnTMAParamClickListener {
    final RecommendPopWindowActivity activity;


    RecommendPopClickListener(RecommendPopWindowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTMAClick(View view)
    {
        activity.onConfirmClick();
        TemporaryThreadManager.get().start(new RecommendUpdateTask(activity));
    }

    @Override
    public byte[] getRecommendId()
    {
        return activity.getRecommendId(0);
    }

    @Override
    public Map getExtraData()
    {
        return activity.getExtraData();
    }

    @Override
    public int getActionId()
    {
        // Action id reported for this click.
        return 8005;
    }
}
