/*
 * Wraps the activity showing a detail button so the button can ask it to reload.
 */
package com.tencent.assistant.component.appdetail.button;

import android.app.Activity;

import com.tencent.assistant.activity.AppDetailActivity;

/**
 * The screen that shows a detail button.
 */
public class AppDetailHost {
    public final Activity activity;

    public AppDetailHost(Activity activity) {
        this.activity = activity;
    }

    /** Reloads the detail screen. */
    public void refreshHost() {
        // Any other activity, or null, makes this a no-op.
        if (activity instanceof AppDetailActivity) {
            ((AppDetailActivity) activity).refresh();
        }
    }
}
