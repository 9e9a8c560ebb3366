/*
 * Posts a result list refresh to the UI thread whenever a local apk changes; info and stateCode
 * are not examined.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerBase;
import com.tencent.assistant.localres.model.LocalApkInfo;

class AppSearchLocalApkListener extends LocalApkListenerBase {
    final AppSearchActivity activity;

    AppSearchLocalApkListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocalApkChanged(LocalApkInfo info, int stateCode) {
        this.activity.runOnUiThread(new AppSearchRefreshTask(this));
    }
}
