/*
 * Debug action that shows the cached PushInfo from JceCacheManager in DActivity's infoItem, as
 * text under the pushinfo key. If no push is cached it shows a long toast instead.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.PushInfo;

import java.util.HashMap;
import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class PushCacheAction implements ParamsCallback {
    final DActivity activity;

    PushCacheAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        PushInfo latestPushInfo = JceCacheManager.getInstance().getCachedPushInfo();
        if (latestPushInfo != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("pushinfo", latestPushInfo.toString());
            this.activity.itemAdapter.refreshItem(this.activity.infoItem, hashMap);
            // Returning here means the no-cache toast appears only when nothing was cached.
            return;
        }
        Toast.makeText(this.activity.context, "无PUSH缓存", Toast.LENGTH_LONG).show();
    }
}
