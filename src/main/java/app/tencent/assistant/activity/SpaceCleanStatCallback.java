/*
 * ViewItem that reports 5004 with the activity's page and previous-page ids in onShow, and 5005 in
 * onHide before finishing the activity with result 101.
 */
package app.tencent.assistant.activity;

import com.tencent.assistant.ViewItem;
import com.tencent.assistant.report.ReportManager;

class SpaceCleanStatCallback extends ViewItem {
    final SpaceCleanActivity activity;

    SpaceCleanStatCallback(SpaceCleanActivity spaceCleanActivity) {
        this.activity = spaceCleanActivity;
    }

    @Override
    public void onShow() {
        ReportManager.getInstance().report(this.activity.getActivityPageId(), this.activity.getActivityPrePageId(), "", 5004, (byte) 1, null);
    }

    @Override
    public void onHide() {
        // The report is sent before finishWithResult, so it still reads the page ids from the live
        // activity.
        ReportManager.getInstance().report(this.activity.getActivityPageId(), this.activity.getActivityPrePageId(), "", 5005, (byte) 1, null);
        this.activity.finishWithResult(101);
    }

    @Override
    public void onBind() {
    }
}
