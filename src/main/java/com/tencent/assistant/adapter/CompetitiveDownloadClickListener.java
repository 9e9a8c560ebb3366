package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * Download button of a quality card; a card has no related-apps area.
 */
class CompetitiveDownloadClickListener extends OnTMAClickListener {
    final DownloadExpandableAdapter adapter;
    final SimpleAppModel model;
    final int groupPosition;
    final int childPosition;

    CompetitiveDownloadClickListener(DownloadExpandableAdapter adapter, SimpleAppModel model, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.model = model;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onTMAClick(View view) {
        adapter.handleDownloadAction(model, adapter.buildStatSlot(groupPosition, childPosition), groupPosition, null);
    }
}
