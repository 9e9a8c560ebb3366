/*
 * Builds a dialog body in code: centered text rows stacked above a row of two equal-width buttons.
 * Callers fill it through the setters; the extra text stays hidden until setExtraContent is
 * called, and each button shows only while it has text.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;

/**
 * Body of a two-button dialog: title, message, optional extra text, left and right buttons. A
 * button without text is hidden.
 */
public class TwoButtonDialogView extends LinearLayout {
    /** Display option: show no title. */
    private static final int OPTION_NO_TITLE = 1;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView extraView;
    private final Button leftButton;
    private final Button rightButton;

    public TwoButtonDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.title_button_padding);
        setPadding(padding, padding, padding, padding);
        // Only the title gets a size resource; 0 keeps the other rows at the TextView default
        // size.
        titleView = addText(R.dimen.text_size_first);
        messageView = addText(0);
        extraView = addText(0);
        extraView.setVisibility(GONE);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        // Width 0 with weight 1 on both splits the row evenly; when one button is hidden, the
        // other takes the whole width.
        buttons.addView(leftButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(rightButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons);
    }

    private TextView addText(int sizeRes) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        if (sizeRes != 0) {
            // getDimension gives pixels, so the unit is px.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeRes));
        }
        addView(view);
        return view;
    }

    public void setDisplayOption(int option) {
        // Tests one bit, so other bits may be combined freely: option 3 hides the title, option 2
        // shows it.
        titleView.setVisibility((option & OPTION_NO_TITLE) != 0 ? GONE : VISIBLE);
    }

    public void setTitleAndMessage(String title, String message) {
        titleView.setText(title);
        messageView.setText(message);
    }

    public void setExtraContent(String extra) {
        extraView.setText(extra);
        // Shown even for an empty string.
        extraView.setVisibility(VISIBLE);
    }

    public void setButtons(String left, String right, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        setButton(leftButton, left, leftListener);
        setButton(rightButton, right, rightListener);
    }

    private static void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        // Null or empty text hides the button, which still keeps the listener passed in.
        button.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
