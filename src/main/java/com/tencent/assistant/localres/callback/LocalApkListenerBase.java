/*
 * Gives every LocalApkNotifier event an empty body, so a listener overrides just the events it
 * cares about. The class is declared abstract although it has no abstract methods, so it can only
 * be used through a subclass.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * LocalApkNotifier with empty methods; subclasses override what they need.
 */
public abstract class LocalApkListenerBase implements LocalApkNotifier {
    public void onLocalApkChanged(LocalApkInfo info, int status) {
    }

    public void onLocalApkChanged(List localApkInfos) {
    }

    public void onLocalApkLoaded(LocalApkInfo info) {
    }

    public void onLocalApkLoaded(List localApkInfos) {
    }

    public void onLocalApkListLoaded(List localApkInfos) {
    }

    public void onSizeChanged(String packageName, long size) {
    }
}
