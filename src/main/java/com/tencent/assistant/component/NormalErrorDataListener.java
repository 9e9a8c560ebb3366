/*
 * Fills the error page with apps once a list arrives. A non-empty list is filtered and then
 * selected by the page, and it is shown only if at least three apps remain. The seq and error code
 * are ignored, and nothing shows without a data provider.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.module.callback.AppListCallback;

import java.util.ArrayList;

class NormalErrorDataListener implements AppListCallback {

    final NormalErrorPage page;

    NormalErrorDataListener(NormalErrorPage normalerrorpage) {
        super();
        this.page = normalerrorpage;
    }

    @Override
    public void onAppListLoaded(int seq, int errorCode, ArrayList apps) {
        if (page.dataProvider != null && apps != null && !apps.isEmpty()) {
            ArrayList filtered = page.filterApps(apps);
            ArrayList selected = page.selectApps(filtered);
            if (selected.size() >= 3) {
                page.showApps(selected);
            }
        }
    }

}
