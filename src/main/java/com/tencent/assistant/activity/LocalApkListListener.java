/*
 * When the local APK list finishes loading, hands off to InstalledApkLoadTask on
 * CompetitiveTabActivity's UI thread. The delivered list is ignored; that task reads the list from
 * LocalApkManager.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerBase;

import java.util.List;

class LocalApkListListener extends LocalApkListenerBase {
    final CompetitiveTabActivity activity;

    LocalApkListListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override // com.tencent.assistant.localres.callback.LocalApkListenerBase
    public void onLocalApkListLoaded(List list) {
        this.activity.runOnUiThread(new InstalledApkLoadTask(this));
    }
}
