/*
 * Carries out the clean chosen on SpaceCleanActivity. It clears app caches and deletes the
 * selected APKs as flagged, reports stat 6006, shows a success toast and finishes the activity
 * with result 100.
 */
package app.tencent.assistant.activity;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.manager.SpaceCleanManager;

class CleanSuccessRunnable implements Runnable {
    final boolean cleanApk;
    final boolean clearCache;
    final SpaceCleanCheckClickListener listener;

    /**
     * SpaceCleanCheckClickListener passes the rubbish choice first and the APK choice second.
     */
    CleanSuccessRunnable(SpaceCleanCheckClickListener spaceCleanCheckClickListener, boolean clearCache, boolean cleanApk) {
        this.listener = spaceCleanCheckClickListener;
        this.clearCache = clearCache;
        this.cleanApk = cleanApk;
    }

    @Override
    public void run() {
        // clearCache gates the app-cache clear. The returned count is only logged.
        if (this.clearCache) {
            int clearCount = SpaceCleanManager.getInstance().clearAppCache();
            XLog.d(SpaceCleanActivity.TAG, "" + clearCount);
        }
        // APK deletion runs after the cache clear. Each step is skipped when its flag is false,
        // but the report, toast and finish happen either way.
        if (this.cleanApk) {
            SpaceCleanManager.getInstance().deleteSelectedApks();
        }
        this.listener.activity.reportStat(6006);
        Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getResources().getString(R.string.clean_success), Toast.LENGTH_LONG).show();
        // SpaceCleanStatCallback finishes with 101 and SpaceCleanSizeRunnable with 102.
        this.listener.activity.finishWithResult(100);
    }
}
