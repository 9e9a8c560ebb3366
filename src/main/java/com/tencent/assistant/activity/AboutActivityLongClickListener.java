/*
 * Handles a long press by asking the owning AboutActivity to show its debug info.
 */
package com.tencent.assistant.activity;

import android.view.View;

class AboutActivityLongClickListener implements View.OnLongClickListener {
    final AboutActivity activity;

    AboutActivityLongClickListener(AboutActivity aboutactivity) {
        this.activity = aboutactivity;
    }

    @Override
    public boolean onLongClick(View view) {
        this.activity.showDebugInfo();
        // Returning true consumes the long press, so no click is performed after it.
        return true;
    }
}
