package com.tencent.assistant.component;

import com.tencent.assistant.module.callback.AppListCallback;

import java.util.ArrayList;

/**
 * Fills the error page with suggested apps once a list loads.
 */
class NormalErrorDataListener implements AppListCallback {

    final NormalErrorPage page;

    NormalErrorDataListener(NormalErrorPage normalerrorpage) {
        super();
        this.page = normalerrorpage;
    }

    @Override
    public void onAppListLoaded(int i, int j, ArrayList arraylist) {
        // Requires a data provider. A null or empty list is ignored.
        if (page.dataProvider != null && arraylist != null && !arraylist.isEmpty()) {
            ArrayList arraylist1 = page.filterApps(arraylist);
            ArrayList arraylist2 = page.selectApps(arraylist1);
            // If fewer than three apps remain after filtering and selecting, nothing is shown.
            if (arraylist2.size() >= 3) {
                page.showApps(arraylist2);
            }
        }
    }

}
