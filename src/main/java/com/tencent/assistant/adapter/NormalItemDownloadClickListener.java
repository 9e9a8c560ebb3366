/*
 * Captures the row's model, group and child positions and holder when the button is bound. On a
 * tap it hands them to the adapter's download handling, with a stat slot built from the two
 * positions.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * State button of a normal row; the holder lets the action show the related-apps area.
 */
class NormalItemDownloadClickListener extends OnTMAClickListener {
    final DownloadExpandableAdapter adapter;
    final SimpleAppModel model;
    final int groupPosition;
    final int childPosition;
    /**
     * May be null, as CompetitiveDownloadClickListener passes it.
     */
    final NormalAppHolder holder;

    NormalItemDownloadClickListener(DownloadExpandableAdapter adapter, SimpleAppModel model, int groupPosition, int childPosition, NormalAppHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onTMAClick(View view) {
        adapter.handleDownloadAction(model, adapter.buildStatSlot(groupPosition, childPosition), groupPosition, holder);
    }
}
