/*
 * Lays out a "more" text label and an ArrowIndicatorView in one vertically centred row. The arrow
 * view is constructed with a reference to this layout, next to package-private size, stroke and
 * colour values. setIndicatorColor recolours both parts together.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.utils.ViewUtils;

/**
 * A "more" label followed by a chevron drawn by ArrowIndicatorView, both in one colour.
 */
public class TextViewIndicator extends LinearLayout {
    /**
     * Kept package-private beside the arrow view, which receives this layout. The sizes are pixels
     * converted from 6 by 11 dp, with a 1.5 dp stroke.
     */
    int color = 0xff999999;
    int width;
    int height;
    float strokeWidth;
    Paint paint;
    Path path;
    private final TextView textView;
    private final ArrowIndicatorView arrowView;

    public TextViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        width = ViewUtils.dip2px(context, 6f);
        height = ViewUtils.dip2px(context, 11f);
        strokeWidth = ViewUtils.dip2px(context, 1.5f);
        textView = new TextView(context);
        textView.setText(R.string.topic_more);
        textView.setTextColor(color);
        // Four dp of right padding separate the label from the arrow.
        textView.setPadding(0, 0, ViewUtils.dip2px(context, 4f), 0);
        addView(textView);
        arrowView = new ArrowIndicatorView(this, context);
        addView(arrowView);
    }

    public void setIndicatorColor(int color) {
        this.color = color;
        // The paint and the label change colour together, and invalidating the arrow makes it
        // redraw in the new colour.
        paint.setColor(color);
        textView.setTextColor(color);
        arrowView.invalidate();
    }
}
