/*
 * Reload click for HomeCategoryActivity: it shows the progress bar and the loading state, then
 * asks categoryModule to request the categories again.
 */
package app.tencent.assistant.activity;

import android.view.View;

class HomeCategoryClickListener implements View.OnClickListener {
    final HomeCategoryActivity activity;

    HomeCategoryClickListener(HomeCategoryActivity homeCategoryActivity) {
        this.activity = homeCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.showLoading();
        this.activity.categoryModule.requestCategories();
    }
}
