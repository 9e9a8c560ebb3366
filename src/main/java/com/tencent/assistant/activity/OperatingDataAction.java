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
            OperatingResponseInfo findValidOperating = OperatingRecommendManager.getInstance().findValidOperating();
            if (findValidOperating != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("operatingRsp", findValidOperating.toString());
                this.activity.itemAdapter.refreshItem(this.activity.operatingItem, hashMap);
                return;
            }
            Toast.makeText(this.activity.context, "无活动数据", 0).show();
        } else if (popupMode == 2) {
            RecommendResponseInfo findValidRecommend = OperatingRecommendManager.getInstance().findValidRecommend();
            if (findValidRecommend != null) {
                HashMap hashMap2 = new HashMap();
                hashMap2.put("recommendRsp", findValidRecommend.toString());
                this.activity.itemAdapter.refreshItem(this.activity.infoItem, hashMap2);
                return;
            }
            Toast.makeText(this.activity.context, "无推荐数据", 0).show();
        }
    }
}
