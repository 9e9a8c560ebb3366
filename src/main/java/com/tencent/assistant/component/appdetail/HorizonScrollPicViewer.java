package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolled row of pictures (the list holders fill it).
 */
public class HorizonScrollPicViewer extends HorizontalScrollView {
    public HorizonScrollPicViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
