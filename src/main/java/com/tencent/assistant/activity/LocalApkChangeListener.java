/*
 * On any local APK change, posts RefreshAdaptersTask to CategoryTabActivity's UI thread. The info
 * and status are ignored, so every change refreshes both adapters.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerBase;
import com.tencent.assistant.localres.model.LocalApkInfo;

class LocalApkChangeListener extends LocalApkListenerBase {
    final CategoryTabActivity activity;

    LocalApkChangeListener(CategoryTabActivity categoryTabActivity) {
        this.activity = categoryTabActivity;
    }

    @Override // com.tencent.assistant.localres.callback.LocalApkListenerBase
    public void onLocalApkChanged(LocalApkInfo info, int status) {
        this.activity.runOnUiThread(new RefreshAdaptersTask(this));
    }
}
