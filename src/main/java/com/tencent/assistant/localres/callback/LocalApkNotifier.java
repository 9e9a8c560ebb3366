/*
 * Each loading and change event comes in two forms, one package or a raw List of installed
 * packages, and onSizeChanged reports a new size for one package name.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * Installed-package events from LocalApkManager. Loading events come on a worker thread, change
 * events on the main thread.
 */
public interface LocalApkNotifier {
    /** status 1: installed or replaced, 2: removed. */
    void onLocalApkChanged(LocalApkInfo info, int status);

    void onLocalApkChanged(List installed);

    void onLocalApkLoaded(LocalApkInfo info);

    void onLocalApkLoaded(List installed);

    void onLocalApkListLoaded(List installed);

    void onSizeChanged(String packageName, long size);
}
