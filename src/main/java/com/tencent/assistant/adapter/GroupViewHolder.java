/*
 * Binds the header views of a download-list group and connects its clear, pause-all and
 * continue-all buttons to listeners shared through DownloadInfoMultiAdapter. bindViews must
 * receive an inflated group layout before any field is used. It looks up each view and then calls
 * setupButtons, which depends on those lookups.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;

public class GroupViewHolder {
    final DownloadInfoMultiAdapter adapter;
    TextView titleNumText;
    Button clearButton;
    TextView titleText;
    View groupLayout;
    Button pauseAllButton;
    Button continueAllButton;

    public GroupViewHolder(DownloadInfoMultiAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View v) {
        this.groupLayout = v.findViewById(R.id.group_layout);
        this.titleText = (TextView) v.findViewById(R.id.group_title);
        this.titleNumText = (TextView) v.findViewById(R.id.group_title_num);
        this.clearButton = (Button) v.findViewById(R.id.group_action_clear);
        this.pauseAllButton = (Button) v.findViewById(R.id.group_action_pauseall);
        this.continueAllButton = (Button) v.findViewById(R.id.group_action_continueall);
        setupButtons();
    }

    private void setupButtons() {
        // The pause-all and continue-all buttons each hold the other in a tag so one can be
        // reached from the other, and each gets a last-click tag that starts at 0L.
        this.pauseAllButton.setTag(R.id.tag_continueAllBtn, this.continueAllButton);
        this.pauseAllButton.setTag(R.id.tag_lastClick_pauseAllBtn, Long.valueOf(0));
        // Each button is tagged with a fixed statistics slot: 05_001 for clear, 05_002 for
        // pause-all and 05_003 for continue-all.
        this.pauseAllButton.setTag(R.id.tma_st_slot_tag, "05_002");
        this.continueAllButton.setTag(R.id.tag_pauseAllBtn, this.pauseAllButton);
        this.continueAllButton.setTag(R.id.tag_lastClick_continueAllBtn, Long.valueOf(0));
        this.continueAllButton.setTag(R.id.tma_st_slot_tag, "05_003");
        this.clearButton.setText(adapter.context.getResources().getString(R.string.down_page_group_clear_text));
        this.clearButton.setTag(R.id.tma_st_slot_tag, "05_001");
        this.clearButton.setOnClickListener(adapter.clearClickListener);
        this.pauseAllButton.setOnClickListener(adapter.pauseAllClickListener);
        this.continueAllButton.setOnClickListener(adapter.continueAllClickListener);
    }
}
