package com.tencent.assistant.localres.callback;

import java.util.List;

/**
 * Results of LocalApkLoader's scan for APK files, on the main thread.
 */
public interface LocalApkLoadCallback {
    /** percent: share of the folders scanned so far. */
    void onApkLoadProgress(int percent);

    /** result 0; apks: LocalApkInfo of every APK file found. */
    void onApkLoadFinish(int result, List apks);
}
