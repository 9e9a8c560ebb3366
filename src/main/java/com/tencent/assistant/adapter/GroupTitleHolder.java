/*
 * Caches the title view of one group header of DownloadExpandableAdapter; the adapter reference is
 * fixed at construction.
 */
package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Group header views of DownloadExpandableAdapter.
 */
class GroupTitleHolder {
    final DownloadExpandableAdapter adapter;
    TextView titleText;

    GroupTitleHolder(DownloadExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
