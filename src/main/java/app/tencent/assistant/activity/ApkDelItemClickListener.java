/*
 * Makes the floating group tip act as a select-all toggle. ApkDelScrollListener stores a group as
 * the tip checkbox tag; a click flips that whole group and redraws the list and footer.
 */
package app.tencent.assistant.activity;

import android.view.View;

import tencent.assistant.adapter.LocalApkGroup;

class ApkDelItemClickListener implements View.OnClickListener {
    final ApkDelActivity activity;

    ApkDelItemClickListener(ApkDelActivity apkDelActivity) {
        this.activity = apkDelActivity;
    }

    @Override
    public void onClick(View v) {
        // A hidden tip ignores clicks. A tag that is null or not a LocalApkGroup also changes
        // nothing.
        if (this.activity.tipsCheckBox.getVisibility() == View.VISIBLE) {
            Object tag = this.activity.tipsCheckBox.getTag();
            if (tag != null && (tag instanceof LocalApkGroup)) {
                ((LocalApkGroup) tag).setAllChecked(!((LocalApkGroup) tag).isAllChecked());
                this.activity.adapter.refresh();
                this.activity.updateFooter();
            }
        }
    }
}
