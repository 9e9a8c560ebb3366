/*
 * One-method callback, so a lambda fits; its one call carries the package's info or null.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Answer of LocalApkManager.loadLocalApkInfo, on a worker thread; null when not installed.
 */
public interface LocalApkLoadListener {
    void onLocalApkInfo(LocalApkInfo info);
}
