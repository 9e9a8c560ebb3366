/*
 * Five-star small rating bar that only displays a value: the constructor fixes the small style,
 * five stars and indicator mode.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Small read-only five-star rating.
 */
public class RatingView extends RatingBar {
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setIsIndicator(true);
    }
}
