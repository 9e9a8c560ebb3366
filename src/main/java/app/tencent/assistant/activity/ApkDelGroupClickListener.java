/*
 * Handles a tap on a group header of the ApkDelActivity list by flipping the checked state of the
 * whole group at once, then redrawing the list and footer.
 */
package app.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

import tencent.assistant.adapter.LocalApkGroup;

class ApkDelGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ApkDelActivity activity;

    ApkDelGroupClickListener(ApkDelActivity apkDelActivity) {
        this.activity = apkDelActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // This is stored before the adapter check, so expandedGroup follows the tapped group even
        // without an adapter. ApkDelScrollListener also rewrites this field.
        this.activity.expandedGroup = groupPosition;
        if (this.activity.adapter != null) {
            LocalApkGroup group = this.activity.adapter.getApkGroup(groupPosition);
            if (group != null) {
                group.setAllChecked(!group.isAllChecked());
                this.activity.adapter.refresh();
                this.activity.updateFooter();
            }
        }
        return true;
    }
}
