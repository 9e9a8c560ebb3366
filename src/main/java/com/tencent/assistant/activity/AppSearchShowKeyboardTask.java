package com.tencent.assistant.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Shows the soft keyboard for whichever view currently holds focus.
 */
class AppSearchShowKeyboardTask extends TimerTask {
    final AppSearchActivity activity;

    AppSearchShowKeyboardTask(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            View view = this.activity.getCurrentFocus();
            // Does nothing when no view has focus, because there is no view to show it for.
            if(view != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
