/*
 * Shows the measured rubbish size on SpaceCleanActivity. It hides the spinner, prints the size and
 * preselects the rubbish option when the size is positive. It also stores the size as
 * SpaceCleanManager's reserved size.
 */
package app.tencent.assistant.activity;

import com.tencent.assistant.utils.MemoryUtils;

import app.tencent.assistant.manager.SpaceCleanManager;

class SpaceCleanSizeRunnable implements Runnable {
    final SpaceCleanActivity activity;
    final long size;

    SpaceCleanSizeRunnable(SpaceCleanActivity spaceCleanActivity, long size) {
        this.activity = spaceCleanActivity;
        this.size = size;
    }

    @Override
    public void run() {
        this.activity.appInfoFailed = true;
        this.activity.hideView(this.activity.progressBarRubbish);
        this.activity.showView(this.activity.rubbishSizeText);
        this.activity.rubbishSizeText.setText(MemoryUtils.formatSizeM(this.size));
        // With a size of 0, the select text keeps its earlier visibility and selection.
        if (this.size > 0) {
            this.activity.showView(this.activity.rubbishSelectText);
            this.activity.rubbishSelectText.setSelected(true);
        }
        SpaceCleanManager.getInstance().setReservedSize(Long.valueOf(this.size));
        // When isAllDone holds, the activity finishes with result 102 and the tips and footer are
        // not refreshed.
        if (this.activity.isAllDone()) {
            this.activity.finishWithResult(102);
            return;
        }
        this.activity.updateRubbishTips();
        this.activity.updateFooterState();
    }
}
