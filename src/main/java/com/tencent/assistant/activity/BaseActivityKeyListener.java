/*
 * Closes the activity's menu dialog when Menu or Back is pressed while the dialog is showing.
 */
package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

class BaseActivityKeyListener implements View.OnKeyListener {
    final BaseActivity activity;

    BaseActivityKeyListener(BaseActivity baseactivity) {
        this.activity = baseactivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The key action is not checked, so both the key down and the key up events reach this
        // test.
        if((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) && (this.activity.menuDialog != null)) {
            if(this.activity.menuDialog.isShowing()) {
                this.activity.menuDialog.dismiss();
            }
        }

        // Returning false lets the key keep its normal handling after the dialog closes.
        return false;
    }
}
