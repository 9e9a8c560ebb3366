// Stand-in for the crash-report SDK: caught exceptions are kept in memory (reports) instead of being uploaded.
package com.tencent.feedback.eup;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrashReport {

    public static final class Report {
        public final String thread;
        public final Throwable error;
        public final String message;
        public final byte[] extra;

        Report(Thread thread, Throwable error, String message, byte[] extra) {
            this.thread = thread == null ? null : thread.getName();
            this.error = error;
            this.message = message;
            this.extra = extra;
        }
    }

    public static final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

    private static volatile boolean initialized;

    public static void initCrashReport(Context context) {
        initialized = context != null;
    }

    /** False (nothing kept) before initCrashReport or without an exception. */
    public static boolean handleCatchException(Thread thread, Throwable error, String message, byte[] extra) {
        if (!initialized || error == null) {
            return false;
        }
        reports.add(new Report(thread, error, message, extra));
        return true;
    }
}
