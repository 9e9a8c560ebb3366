/*
 * Opens the target of a recommended game row through LinkRouter and supplies report data for the
 * click. onTMAClick packs three things into a Bundle: the previous page id, a StatInfo built from
 * the adapter's scene, page info and stat position, and the model's actionUrl. It then routes the
 * action URL's url string with that Bundle. getSlotId and getExtraParams read the same adapter
 * fields, so a report names the row's slot and scene.
 */
package tencent.assistant.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

import com.tencent.assistant.link.LinkRouter;

class GameRecommendClickListener extends OnTMAParamClickListener
{

    final GameTabRecommendAdapter adapter;
    final SimpleAppModel  model;
    final int     position;

    GameRecommendClickListener(GameTabRecommendAdapter adapter, SimpleAppModel model, int position)
    {
        super();
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view)
    {
        Bundle bundle = new Bundle();
        if (adapter.context instanceof BaseActivity)
        {
            bundle.putSerializable("preActivityTagName", Integer.valueOf(((BaseActivity) adapter.context).getActivityPageId()));
        }
        // This StatInfo uses the five-argument constructor, so unlike the detail listener it
        // carries no category id and no otherExtraData joined into the extra info.
        StatInfo statinfo = new StatInfo(model.apkId, adapter.scene, adapter.pageInfo.getSourceScene(), adapter.pageInfo.getExtraInfo(),
                adapter.pageInfo.getSourceSlot());
        statinfo.statPosition = adapter.statPosition;
        bundle.putSerializable("statInfo", statinfo);
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
        // model.actionUrl is dereferenced for its url, so a row handled here must have an
        // actionUrl.
        LinkRouter.open(adapter.context, model.actionUrl.url, bundle);
    }

    @Override
    public String getSlotId()
    {
        return adapter.buildSlotName(position);
    }

    @Override
    public Map getExtraParams()
    {
        HashMap hashmap = new HashMap();
        // Only the app id depends on model; the scene and otherExtraData are always added, so the
        // map holds two or three entries.
        if (model != null)
        {
            hashmap.put("tma_st_appid", Long.toString(model.appId));
        }
        hashmap.put("tma_st_extradata", String.valueOf(adapter.scene));
        hashmap.put("tma_st_other_extradata", String.valueOf(adapter.otherExtraData));
        return hashmap;
    }
}
