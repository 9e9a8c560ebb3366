/*
 * Click listener holding an ApkDelActivity; its onClick takes no action when the view is clicked.
 */
package app.tencent.assistant.activity;

import android.view.View;

class ApkDelEmptyClickListener implements View.OnClickListener {
    final ApkDelActivity activity;

    ApkDelEmptyClickListener(ApkDelActivity apkDelActivity) {
        this.activity = apkDelActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
