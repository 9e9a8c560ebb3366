/*
 * Receives category data for HomeCategoryActivity. On success it shows the list and passes the
 * new-app ranks and the categories to categoryView.
 */
package app.tencent.assistant.activity;

import com.tencent.assistant.module.callback.CategoryCallback;

import java.util.List;

class HomeCategoryLoadListener implements CategoryCallback {
    final HomeCategoryActivity activity;

    HomeCategoryLoadListener(HomeCategoryActivity homeCategoryActivity) {
        this.activity = homeCategoryActivity;
    }

    @Override
    public void onDataLoaded(int type, int errorCode, List hotRankList, List newAppRankList, List categoryList) {
        if (errorCode == 0) {
            this.activity.showList();
            this.activity.categoryView.setCategories(newAppRankList, categoryList);
        } else if (-800 == errorCode) {
            this.activity.showError(3);
        } else {
            this.activity.showError(2);
        }
    }
}
