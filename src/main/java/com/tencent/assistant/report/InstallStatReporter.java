/*
 * A lazily built singleton that turns install events into key/value bodies with
 * ReportSender.encode and queues them on ReportSender. Each call builds one body and returns
 * without waiting for the network.
 */
package com.tencent.assistant.report;

/**
 * Install results and pre-install check failures (report type 3).
 */
public class InstallStatReporter {

    private static final byte TYPE = 3;

    private static InstallStatReporter instance;

    /**
     * Synchronized so that two threads calling this first at the same time still share one
     * instance.
     */
    public static synchronized InstallStatReporter getInstance() {
        if (instance == null) {
            instance = new InstallStatReporter();
        }
        return instance;
    }

    public void reportInstallStat(String packageName, boolean silent, byte installType, byte action, byte isUpdate,
            byte source, int interval, String result, int versionCode, long appId, long appVersionId, String channelId,
            String signature, String fileMd5, byte patchType, int patchVersion, String extra, String extraInfo,
            String downloadTicket) {
        // Each argument goes under its own key, so a null string is simply left out of the body;
        // booleans become true/false text and bytes become decimal text.
        ReportSender.getInstance().report(TYPE, ReportSender.encode("event", "install", "pkg", packageName,
                "silent", silent, "installType", installType, "action", action, "update", isUpdate, "source", source,
                "interval", interval, "result", result, "versionCode", versionCode,
                "appId", appId, "appVersionId", appVersionId, "channelId", channelId, "signature", signature,
                "md5", fileMd5, "patchType", patchType, "patchVersion", patchVersion, "extra", extra,
                "info", extraInfo, "ticket", downloadTicket));
    }

    public void reportCheckFail(String packageName, int versionCode, byte step, byte userStarted, String reason, boolean silent) {
        // Shares type 3 with reportInstallStat; only the event value, checkFail rather than
        // install, tells the two apart.
        ReportSender.getInstance().report(TYPE, ReportSender.encode("event", "checkFail", "pkg", packageName,
                "versionCode", versionCode, "step", step, "userStarted", userStarted, "reason", reason, "silent", silent));
    }
}
