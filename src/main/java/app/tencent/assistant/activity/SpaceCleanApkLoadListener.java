package app.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.ApkLoadCallback;
import com.tencent.assistant.utils.XLog;

import java.util.List;

import app.tencent.assistant.manager.SpaceCleanManager;

class SpaceCleanApkLoadListener extends ApkLoadCallback {
    final SpaceCleanActivity activity;

    SpaceCleanApkLoadListener(SpaceCleanActivity spaceCleanActivity) {
        this.activity = spaceCleanActivity;
    }

    @Override
    public void onApkLoadFinish(int result, List list) {
        XLog.d(SpaceCleanActivity.TAG, "onApkLoadFinish");
        // loadApkList clears the old list itself; 657 is sent after it, so the handler sees the loaded list.
        SpaceCleanManager.getInstance().loadApkList(list);
        this.activity.handler.sendEmptyMessage(657);
    }

    @Override
    public void onApkLoadProgress(int result) {
        // Progress is left to the base class.
        super.onApkLoadProgress(result);
    }
}
