/*
 * Click listener for CategoryDetailActivity. It reloads the list with refreshList, then switches
 * the screen to its content with showContent.
 */
package app.tencent.assistant.activity;

import android.view.View;

class CategoryDetailClickListener implements View.OnClickListener {
    final CategoryDetailActivity activity;

    CategoryDetailClickListener(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshList();
        this.activity.showContent();
    }
}
