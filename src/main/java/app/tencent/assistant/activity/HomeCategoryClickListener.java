package app.tencent.assistant.activity;

import android.view.View;

class HomeCategoryClickListener implements View.OnClickListener {
    final HomeCategoryActivity activity;

    HomeCategoryClickListener(HomeCategoryActivity homeCategoryActivity) {
        this.activity = homeCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        // Only switches to the loading state. No reload is started here.
        this.activity.progressBar.setVisibility(0);
        this.activity.showLoading();
    }
}
