/*
 * Debug action that shows the current operating or recommend response on DActivity, depending on
 * the manager's popup mode. Mode 1 looks up a valid operating response and shows it in
 * operatingItem. Mode 2 looks up a valid recommend response and shows it in infoItem. Other modes
 * do nothing, and when no valid response exists a short toast is shown.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.assistant.protocol.jce.OperatingResponseInfo;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;

import tencent.assistant.adapter.ParamsCallback;
import app.tencent.assistant.manager.OperatingRecommendManager;

import java.util.HashMap;
import java.util.Map;

class OperatingDataAction implements ParamsCallback {
    final DActivity activity;

    OperatingDataAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        int popupMode = OperatingRecommendManager.getInstance().getPopupMode();
        if (popupMode == 1) {
            OperatingResponseInfo operating = OperatingRecommendManager.getInstance().findValidOperating();
            if (operating != null) {
                HashMap hashMap = new HashMap();
                // The response is passed as its toString text under the operatingRsp key.
                hashMap.put("operatingRsp", operating.toString());
                this.activity.itemAdapter.refreshItem(this.activity.operatingItem, hashMap);
                // Returning here means the toast below appears only when no valid operating
                // response was found.
                return;
            }
            Toast.makeText(this.activity.context, "无活动数据", Toast.LENGTH_SHORT).show();
        } else if (popupMode == 2) {
            RecommendResponseInfo recommend = OperatingRecommendManager.getInstance().findValidRecommend();
            if (recommend != null) {
                HashMap hashMap = new HashMap();
                // infoItem is also refreshed by PushCacheAction, which uses the different key
                // pushinfo.
                hashMap.put("recommendRsp", recommend.toString());
                this.activity.itemAdapter.refreshItem(this.activity.infoItem, hashMap);
                return;
            }
            Toast.makeText(this.activity.context, "无推荐数据", Toast.LENGTH_SHORT).show();
        }
    }
}
