/*
 * Opens ApkDelActivity for a result when tapped, but only while SpaceCleanManager reports a
 * nonzero total size.
 */
package app.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import app.tencent.assistant.manager.SpaceCleanManager;

class OpenApkDelClickListener implements View.OnClickListener {
    final SpaceCleanActivity activity;

    OpenApkDelClickListener(SpaceCleanActivity spaceCleanActivity) {
        this.activity = spaceCleanActivity;
    }

    @Override
    public void onClick(View v) {
        if (SpaceCleanManager.getInstance().getTotalSize() != 0) {
            Intent intent = new Intent(this.activity.context, ApkDelActivity.class);
            // Request code 201 identifies this launch when the activity receives its result.
            this.activity.startActivityForResult(intent, 201);
        }
    }
}
