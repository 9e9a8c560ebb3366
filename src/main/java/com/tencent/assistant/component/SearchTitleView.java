/*
 * Search bar holding one single-line input that fills the bar's width and hands taps to
 * SearchTitleClickListener.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza.R;

/**
 * Search bar whose input takes focus and shows its caret only once tapped.
 */
public class SearchTitleView extends LinearLayout {
    final EditText searchInput;

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setHint(R.string.title_search);
        // With focus and caret off, a tap does not start editing; it only reaches the click
        // listener set below.
        searchInput.setFocusable(false);
        searchInput.setCursorVisible(false);
        searchInput.setOnClickListener(new SearchTitleClickListener(this));
        addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
