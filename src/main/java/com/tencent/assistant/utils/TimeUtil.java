/*
 * Reads the clock, formats times with one date format per thread, and counts days since a time.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clock and date text helpers.
 */
public class TimeUtil {
    /**
     * One formatter per thread, because SimpleDateFormat keeps state while it formats.
     */
    private static final ThreadLocal formatter = new DateFormatThreadLocal();

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String fullTimeFormat(long time) {
        return ((SimpleDateFormat) formatter.get()).format(new Date(time));
    }

    /** Whole days from time (ms) to now; 0 for today or a future time. */
    public static int getDayFromCurrent(long time) {
        // Counts 24-hour spans, not calendar days: a time 23 hours ago gives 0 even across
        // midnight.
        return (int) Math.max(0, (System.currentTimeMillis() - time) / 86400000L);
    }
}
