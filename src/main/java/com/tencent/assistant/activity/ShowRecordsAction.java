/*
 * Queries the activity's operating and recommend recorders, joins both results into one labeled
 * text, and pushes that text under the key "operatingRsp" into the activity's record item. Nothing
 * is refreshed when the operating query returns null. A null recommend result only leaves its
 * section empty.
 */
package com.tencent.assistant.activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class ShowRecordsAction implements ParamsCallback {
    final DActivity activity;

    ShowRecordsAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        List operatingList = this.activity.operatingRecorder.query(true);
        List recommendList = this.activity.recommendRecorder.query(true);
        if (operatingList != null) {
            HashMap hashMap = new HashMap();
            String records = "\n活动数据：\n " + operatingList.toString() + "\n智能推荐数据： \n";
            if (recommendList != null) {
                records = records + recommendList.toString();
            }
            hashMap.put("operatingRsp", records);
            this.activity.itemAdapter.refreshItem(this.activity.recordItem, hashMap);
        }
    }
}
