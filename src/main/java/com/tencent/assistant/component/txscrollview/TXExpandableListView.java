package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView under the names its callers use for flat positions and visible rows.
 */
public class TXExpandableListView extends ExpandableListView {
    public TXExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFlatPosition(int x, int y) {
        return pointToPosition(x, y);
    }

    public int listPointToPosition(int x, int y) {
        return pointToPosition(x, y);
    }

    public long getPackedPosition(int flatPosition) {
        return getExpandableListPosition(flatPosition);
    }

    public long getListExpandableListPosition(int flatPosition) {
        return getExpandableListPosition(flatPosition);
    }

    public int getFirstVisibleIndex() {
        return getFirstVisiblePosition();
    }

    public int getListFirstVisiblePosition() {
        return getFirstVisiblePosition();
    }

    public View getVisibleChild(int index) {
        return getChildAt(index);
    }

    public View getListChildAt(int index) {
        return getChildAt(index);
    }

    public boolean isGroupOpened(int group) {
        return isGroupExpanded(group);
    }
}
