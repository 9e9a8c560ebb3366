/*
 * Sends one type-5 report per patch merge through ReportSender, with a lazily created shared
 * instance as the entry point.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.report.ReportSender;

/**
 * Patch merges: whether the download came as a patch, how long the merge took and its result
 * code (report type 5).
 */
public class StatisticsReporter {

    private static final byte TYPE = 5;

    private static StatisticsReporter instance;

    public static synchronized StatisticsReporter getInstance() {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    public void reportPatchMerge(boolean throughPatch, long startTime, long endTime, int result) {
        // cost is endTime minus startTime in the callers' unit, e.g. 1200 and 1500 give 300.
        ReportSender.getInstance().report(TYPE, ReportSender.encode("event", "patchMerge", "patch", throughPatch,
                "cost", endTime - startTime, "result", result));
    }
}
