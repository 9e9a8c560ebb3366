/*
 * Adds nothing to ExpandableListView; it only gives layouts a class in this package to inflate.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The ExpandableListView of the layouts.
 */
public class TXExpandableListView extends ExpandableListView {
    public TXExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
