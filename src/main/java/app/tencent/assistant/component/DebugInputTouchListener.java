/*
 * On any touch of the view, records the given text as DebugInputView's shared current input key.
 * Returning false leaves the touch to the view's normal handling.
 */
package app.tencent.assistant.component;

import android.view.MotionEvent;
import android.view.View;

class DebugInputTouchListener implements View.OnTouchListener {
    final DebugInputView debugInputView;
    final String text;

    DebugInputTouchListener(DebugInputView debugInputView, String text) {
        this.debugInputView = debugInputView;
        this.text = text;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        DebugInputView.currentInputKey = this.text;
        return false;
    }
}
