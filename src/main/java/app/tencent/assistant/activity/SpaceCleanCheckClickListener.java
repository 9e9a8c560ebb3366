/*
 * Starts the clean from the SpaceCleanActivity footer. When clean is enabled, it reads which of
 * the APK and rubbish options are chosen and posts a CleanSuccessRunnable that performs them.
 */
package app.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.utils.HandlerUtils;

class SpaceCleanCheckClickListener implements View.OnClickListener {
    final SpaceCleanActivity activity;

    SpaceCleanCheckClickListener(SpaceCleanActivity spaceCleanActivity) {
        this.activity = spaceCleanActivity;
    }

    @Override
    public void onClick(View v) {
        // When clean is disabled, the click does nothing.
        boolean isValid = this.activity.footerView.isCleanEnabled();
        if (isValid) {
            boolean shouldClearCache = false;
            // An option counts only when its text is visible and selected. A
            // hidden but selected option is ignored.
            boolean shouldCleanApk = this.activity.apkSelectText.getVisibility() == View.VISIBLE && this.activity.apkSelectText.isSelected();
            if (this.activity.rubbishSelectText.getVisibility() == View.VISIBLE && this.activity.rubbishSelectText.isSelected()) {
                shouldClearCache = true;
            }
            // post queues the runnable on the main looper, so the clean runs after this onClick
            // returns rather than inside it.
            HandlerUtils.getMainHandler().post(new CleanSuccessRunnable(this, shouldClearCache, shouldCleanApk));
        }
    }
}
