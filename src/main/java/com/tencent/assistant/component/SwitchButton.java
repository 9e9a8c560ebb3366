/*
 * Check box that, after each tap, passes its own state to one optional listener, while
 * setSwitchState changes the state silently.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * On/off switch; a tap flips it and tells the listener the new state.
 */
public class SwitchButton extends CheckBox {
    public interface onSwitchButtonClickListener {
        void onSwitchButtonClick(View view, boolean isOn);
    }

    private onSwitchButtonClickListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap still flips the state.
                if (listener != null) {
                    listener.onSwitchButtonClick(SwitchButton.this, isChecked());
                }
            }
        });
    }

    public void setOnSwitchButtonClickListener(onSwitchButtonClickListener listener) {
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setSwitchState(boolean isOn) {
        setChecked(isOn);
    }
}
