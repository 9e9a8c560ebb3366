/*
 * Toggles one APK row in the ApkDelActivity list when a child item is tapped. It writes the new
 * checked state to SpaceCleanManager by file path, then redraws the list and footer through the
 * activity.
 */
package app.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

import tencent.assistant.adapter.LocalApkItem;
import app.tencent.assistant.manager.SpaceCleanManager;

class ApkDelChildClickListener implements ExpandableListView.OnChildClickListener {
    final ApkDelActivity activity;

    ApkDelChildClickListener(ApkDelActivity apkDelActivity) {
        this.activity = apkDelActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // With no adapter nothing is toggled, but the click is still reported as handled.
        if (this.activity.adapter != null) {
            LocalApkItem apk = this.activity.adapter.getApkItem(groupPosition, childPosition);
            if (apk != null) {
                apk.setChecked(!apk.isChecked());
                SpaceCleanManager.getInstance().setApkSelected(apk.getPath(), apk.isChecked());
            }
            // This runs even when no item exists at the position, so the list and footer redraw
            // anyway.
            this.activity.adapter.refresh();
            this.activity.updateFooter();
        }
        return true;
    }
}
