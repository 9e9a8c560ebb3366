/*
 * Sends a tap on a competitive card to the app's action URL through LinkRouter, bundling the page
 * id, the statistics and the action URL object.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;

class AppLinkClickListener extends OnTMAClickListener {
    final SimpleAppModel model;

    final DownloadExpandableAdapter adapter;

    AppLinkClickListener(DownloadExpandableAdapter adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        if (adapter.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", Integer.valueOf(((BaseActivity) adapter.context).getActivityPageId()));
        }
        // Unlike the detail listener, this writes appId and slotId into the adapter's shared
        // statInfo instead of a new StatInfo. Any later statistics from the same adapter carry
        // these values until something overwrites them.
        adapter.statInfo.appId = this.model.appId;
        adapter.statInfo.slotId = this.model.statSlot;
        bundle.putSerializable("statInfo", adapter.statInfo);
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.model.actionUrl);
        LinkRouter.open(adapter.context, this.model.actionUrl.url, bundle);
    }
}
