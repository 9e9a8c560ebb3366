/*
 * Debug action that wipes push, operating and recommend history. It empties the stored push show
 * and ignore time lists, clears the op_push_info_cache table and zeroes three timestamps in
 * OperatingRecommendManager. It then empties both of DActivity's recorders and confirms with a
 * long toast.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.db.DbHelper;

import tencent.assistant.adapter.ParamsCallback;
import app.tencent.assistant.manager.OperatingRecommendManager;

import java.util.Map;

class ClearPushRecordAction implements ParamsCallback {
    final DActivity activity;

    ClearPushRecordAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        AppConfig.getInstance().setValue("key_push_show_time_list", "");
        AppConfig.getInstance().setValue("key_push_ignore_time_list", "");
        DbHelper.clearTable("op_push_info_cache");
        // Setting each time to zero means no earlier pop-layer display, operating receipt or
        // recommend receipt is on record.
        OperatingRecommendManager.getInstance().setPopLayerShownTime(0L);
        OperatingRecommendManager.getInstance().setOperatingReceiveTime(0L);
        OperatingRecommendManager.getInstance().setRecommendReceiveTime(0L);
        this.activity.operatingRecorder.deleteAll();
        this.activity.recommendRecorder.deleteAll();
        Toast.makeText(this.activity.context, "push，活动，推荐，时间记录清除成功！", Toast.LENGTH_LONG).show();
    }
}
