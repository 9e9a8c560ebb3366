/*
 * Reacts to taps on the download grid's action button by reading the grid's current action. START
 * and ALLPAUSE only bump the pause-all and continue-all click counters. ALLSUCC shows a two-button
 * dialog built from the grid's view item, and no dialog when that item is null.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.ViewItem;
import com.tencent.assistant.utils.DialogUtils;

class DownloadGridClickListener implements View.OnClickListener {

    final DownloadGridView grid;

    DownloadGridClickListener(DownloadGridView downloadgridview) {
        super();
        this.grid = downloadgridview;
    }

    @Override
    public void onClick(View v) {

        DownloadGridView.ACTION action = grid.getAction();

        if (action == DownloadGridView.ACTION.START) {
            grid.stats.pauseAllClicks++;
        } else if (action == DownloadGridView.ACTION.ALLPAUSE) {
            grid.stats.continueAllClicks++;
        } else if (action == DownloadGridView.ACTION.ALLSUCC) {
            final ViewItem item = grid.getViewItem();
            if (item != null) {
                DialogUtils.show2BtnDialog(item);
            }
        }

    }
}
