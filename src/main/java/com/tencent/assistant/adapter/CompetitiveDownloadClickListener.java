/*
 * Passes a null holder to NormalItemDownloadClickListener, so handleDownloadAction gets no row
 * views in which to open a related-apps area; the tap is otherwise handled the same way.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Download button of a quality card; a card has no related-apps area.
 */
class CompetitiveDownloadClickListener extends NormalItemDownloadClickListener {
    CompetitiveDownloadClickListener(DownloadExpandableAdapter adapter, SimpleAppModel model, int groupPosition, int childPosition) {
        super(adapter, model, groupPosition, childPosition, null);
    }
}
