/*
 * Restyles the download grid's action button and label for one action, fixed at construction, as a
 * Runnable so it can be posted and run later. ALLSUCC shows install-all and START shows pause-all,
 * both enabled; every action not named falls to the continue-all style. The button is invalidated
 * last so the new background is redrawn.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqplaza.R;

class DownloadGridStateUpdater implements Runnable {

    final DownloadGridView grid;
    final DownloadGridView.ACTION action;

    DownloadGridStateUpdater(DownloadGridView downloadgridview, DownloadGridView.ACTION action) {
        super();
        this.grid = downloadgridview;
        this.action = action;
    }

    @Override
    public void run() {

        if (action == DownloadGridView.ACTION.ALLSUCC) {
            grid.actionButton.setBackgroundDrawable(grid.getResources().getDrawable(R.drawable.btn_green_selector));
            grid.actionButton.setEnabled(true);
            grid.actionLabel.setTextColor(grid.getResources().getColor(R.color.downloadgrid_continueall));
            grid.actionLabel.setText(R.string.installall);
        } else if (action == DownloadGridView.ACTION.START) {
            grid.actionButton.setBackgroundDrawable(grid.getResources().getDrawable(R.drawable.btn_blue_selector));
            grid.actionButton.setEnabled(true);
            grid.actionLabel.setTextColor(grid.getResources().getColor(R.color.downloadgrid_pauseall));
            grid.actionLabel.setText(R.string.pauseall);
        } else if (action == DownloadGridView.ACTION.NONE) {
            grid.actionButton.setBackgroundDrawable(grid.getResources().getDrawable(R.drawable.downloadgrid_none));
            grid.actionButton.setEnabled(false);
            grid.actionLabel.setTextColor(grid.getResources().getColor(R.color.downloadgrid_none));
            grid.actionLabel.setText(R.string.pauseall);
        } else {
            grid.actionButton.setBackgroundDrawable(grid.getResources().getDrawable(R.drawable.btn_green_selector));
            grid.actionButton.setEnabled(true);
            grid.actionLabel.setTextColor(grid.getResources().getColor(R.color.downloadgrid_continueall));
            grid.actionLabel.setText(R.string.continueall);
        }

        grid.actionButton.invalidate();
    }

}
