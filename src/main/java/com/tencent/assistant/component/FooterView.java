/*
 * A green button with white text whose enabled flag is also recorded in cleanEnabled.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.tencent.android.qqplaza.R;

/**
 * Bottom action button of a screen.
 */
public class FooterView extends Button {
    /**
     * Mirrors only the values passed to setButtonEnabled. A direct setEnabled call leaves it
     * unchanged, so isCleanEnabled can differ from isEnabled.
     */
    private boolean cleanEnabled;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.btn_green_selector);
        setTextColor(getResources().getColor(R.color.white));
    }

    public void setButtonText(String text) {
        setText(text);
    }

    public void setButtonEnabled(boolean enabled) {
        cleanEnabled = enabled;
        setEnabled(enabled);
    }

    public boolean isCleanEnabled() {
        return cleanEnabled;
    }
}
