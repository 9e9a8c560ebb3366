/*
 * No-op LocalApkLoadCallback; subclass it to handle only the progress or only the finished list.
 */
package com.tencent.assistant.localres.callback;

import java.util.List;

/**
 * LocalApkLoadCallback with empty methods.
 */
public class ApkLoadCallback implements LocalApkLoadCallback {
    @Override
    public void onApkLoadProgress(int percent) {
    }

    @Override
    public void onApkLoadFinish(int result, List apks) {
    }
}
