/*
 * Runs one queued list of apps on a worker: it keeps only the apps the resolver counts as new and
 * starts their downloads with the given stats. The finally block resets listProcessing on the
 * resolver even when filtering or starting throws, so the flag never stays set after run returns.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.List;

/**
 * Starts downloads for the apps of a list that need one, then lets the resolver take the next list.
 */
class EnqueueListTask implements Runnable {
    final DownloadMiddleResolver resolver;
    final List<SimpleAppModel> models;
    final StatInfo statInfo;

    EnqueueListTask(DownloadMiddleResolver resolver, List<SimpleAppModel> models, StatInfo statInfo) {
        this.resolver = resolver;
        this.models = models;
        this.statInfo = statInfo;
    }

    @Override
    public void run() {
        try {
            resolver.startDownloadForModels(resolver.filterNewApps(models), statInfo);
        } finally {
            resolver.listProcessing = false;
        }
    }
}
