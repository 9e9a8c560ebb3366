/*
 * Opens the app detail screen when a normal download-list row is tapped. It passes the row's app
 * model and a fresh StatInfo that copies the adapter's shared statistics timestamp. The adapter
 * builds a new listener each time it binds a row, so the model, position and slot are those of
 * that row at bind time.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

class AppDetailClickListener extends OnTMAClickListener {
    final SimpleAppModel model;
    final int position;

    final DownloadExpandableAdapter adapter;

    AppDetailClickListener(DownloadExpandableAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Intent it = new Intent(adapter.context, AppDetailActivity.class);
        StatInfo info = new StatInfo();
        info.appId = this.model.appId;
        info.timeStamp = adapter.statInfo.timeStamp;
        // The adapter passes a group id as the position, and it is stored as text; for example,
        // group id 7 becomes "7" in extraData.
        info.extraData = "" + this.position;
        info.slotId = this.model.statSlot;
        // The page id is attached only when the context is a BaseActivity; in any other case
        // neither the extra nor sourceScene is set here.
        if (adapter.context instanceof BaseActivity) {
            int sourceScreen = ((BaseActivity) adapter.context).getActivityPageId();
            it.putExtra("preActivityTagName", sourceScreen);
            info.sourceScene = sourceScreen;
        }
        it.putExtra("simpleModeInfo", this.model);
        it.putExtra("statInfo", info);
        adapter.context.startActivity(it);
    }
}
