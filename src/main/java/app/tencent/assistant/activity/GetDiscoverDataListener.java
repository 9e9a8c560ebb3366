/*
 * Reacts to local APK changes for GetDiscoverActivity. The list passed in is ignored, and a
 * GetDiscoverNotifyRunnable runs on the UI thread to redraw the adapter.
 */
package app.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerBase;

import java.util.List;

class GetDiscoverDataListener extends LocalApkListenerBase {
    final GetDiscoverActivity activity;

    GetDiscoverDataListener(GetDiscoverActivity getDiscoverActivity) {
        this.activity = getDiscoverActivity;
    }

    @Override
    public void onLocalApkChanged(List localApkInfos) {
        this.activity.runOnUiThread(new GetDiscoverNotifyRunnable(this));
    }
}
