/*
 * Keeps a floating tip bar over the ApkDelActivity list in step with scrolling. It finds the item
 * under the list's top edge, copies that group's name, size and checked state into the tip, and
 * shifts the tip with a top margin. It shares fallbackTop, expandedGroup and the tip checkbox tag
 * with the activity. ApkDelItemClickListener reads the tag, and ApkDelGroupClickListener also sets
 * expandedGroup.
 */
package app.tencent.assistant.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.assistant.utils.XLog;

import tencent.assistant.adapter.LocalApkGroup;

class ApkDelScrollListener implements AbsListView.OnScrollListener {
    final ApkDelActivity activity;

    ApkDelScrollListener(ApkDelActivity apkDelActivity) {
        this.activity = apkDelActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // keeps the floating group header in line with the group at the top of the list
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long packedPosTop;
        if (this.activity.expandableList != null && this.activity.tipLayout != null) {
            // At flat item 0 the tip is hidden first, but the steps below can make it visible
            // again in the same call.
            if (firstVisibleItem == 0) {
                this.activity.tipLayout.setVisibility(View.GONE);
            }
            XLog.d("getHeight:" + this.activity.getScrollOffset());
            // pointToPosition returns -1 when no item lies at the point. offsetFlatPos is used
            // only further down, where a value of 0 together with packedPosTop 0 hides the tip.
            int offsetFlatPos = this.activity.expandableList.pointToPosition(0, this.activity.getScrollOffset() - 10);
            int topFlatPos = this.activity.expandableList.pointToPosition(0, 0);
            // A -1 here gives packedPosTop 0, the same value as group 0's header, and the block
            // below is skipped.
            if (topFlatPos == -1) {
                packedPosTop = 0L;
            } else {
                packedPosTop = this.activity.expandableList.getExpandableListPosition(topFlatPos);
            }
            if (topFlatPos != -1) {
                int packedPosChild = ExpandableListView.getPackedPositionChild(packedPosTop);
                int packedPosGroup = ExpandableListView.getPackedPositionGroup(packedPosTop);
                // A child of -1 means the top item is a group header. Its height becomes
                // fallbackTop, or 100 when getChildAt finds no view for it.
                if (packedPosChild == -1) {
                    View v = this.activity.expandableList.getChildAt(topFlatPos - this.activity.expandableList.getFirstVisiblePosition());
                    if (v == null) {
                        this.activity.fallbackTop = 100;
                    } else {
                        this.activity.fallbackTop = v.getHeight();
                    }
                }
                // While fallbackTop is 0 the call stops here, leaving the tip text and margin as
                // they were.
                if (this.activity.fallbackTop == 0) {
                    return;
                }
                if (this.activity.groupCount > 0) {
                    this.activity.expandedGroup = packedPosGroup;
                    LocalApkGroup group = this.activity.adapter.getApkGroup(packedPosGroup);
                    if (group != null) {
                        this.activity.tipsTitleView.setText(group.getName());
                        this.activity.tipsDescView.setText(group.getSizeDesc());
                        this.activity.tipsCheckBox.setSelected(group.isAllChecked());
                        this.activity.tipsCheckBox.setTag(group);
                    }
                    // The tip is visible only while the group under the top edge is expanded.
                    if (this.activity.expandedGroup != packedPosGroup || !this.activity.expandableList.isGroupExpanded(packedPosGroup)) {
                        this.activity.tipLayout.setVisibility(View.GONE);
                    } else {
                        this.activity.tipLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (this.activity.groupCount == 0) {
                    this.activity.tipLayout.setVisibility(View.GONE);
                }
            }
            if (this.activity.expandedGroup != -1) {
                if (packedPosTop == 0L && offsetFlatPos == 0) {
                    this.activity.tipLayout.setVisibility(View.GONE);
                    return;
                }
                int scrollOffset = this.activity.getScrollOffset();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.activity.tipLayout.getLayoutParams();
                // Example: fallbackTop 60 and getScrollOffset 20 give a topMargin of -40, which
                // lifts the tip 40 pixels. When the two values are equal the margin is 0.
                params.topMargin = -(this.activity.fallbackTop - scrollOffset);
                this.activity.tipLayout.setLayoutParams(params);
            }
        }
    }
}
