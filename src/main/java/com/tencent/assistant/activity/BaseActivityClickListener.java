/*
 * Forwards every click on the views it is set on to the owning activity's handleClick, passing the
 * clicked view.
 */
package com.tencent.assistant.activity;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityClickListener(BaseActivity baseactivity) {
        this.activity = baseactivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
