/*
 * Builds type-4 install reports from download records and sends them through ReportSender, with a
 * lazily created shared instance as the entry point.
 */
package com.tencent.assistant.stat;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.report.ReportSender;

import java.util.List;

/**
 * Installs started from downloaded tasks (report type 4).
 */
public class TaskStatReporter {

    private static final byte TYPE = 4;

    private static TaskStatReporter instance;

    public static synchronized TaskStatReporter getInstance() {
        if (instance == null) {
            instance = new TaskStatReporter();
        }
        return instance;
    }

    public void reportInstall(DownloadInfo info, boolean isUpdate) {
        // The download's title is sent under "key".
        ReportSender.getInstance().report(TYPE, ReportSender.encode("event", "install", "appId", info.appId,
                "pkg", info.packageName, "versionCode", info.versionCode, "key", info.title, "update", isUpdate));
    }

    public void reportInstallList(List<String> keys, boolean reCheck) {
        // Keys go out as one comma-joined string: ["a","b"] becomes "a,b", and an empty list gives
        // an empty string.
        ReportSender.getInstance().report(TYPE, ReportSender.encode("event", "installList",
                "keys", TextUtils.join(",", keys), "recheck", reCheck));
    }
}
