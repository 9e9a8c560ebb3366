/*
 * Forwards log calls to android.util.Log at fixed levels, turning each message to text first.
 */
package com.tencent.assistant.utils;

import android.util.Log;

/**
 * Logging front end over android.util.Log.
 */
public class XLog {

    public static void v(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable t) {
        Log.v(tag, String.valueOf(msg), t);
    }

    public static void d(String msg) {
        // Short form for quick debug lines under a shared tag.
        d("XLog", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void writeHomePageLog(String tag, String msg) {
        // The "HomePage/" prefix lets these lines be filtered together; they log at info level.
        Log.i("HomePage/" + tag, String.valueOf(msg));
    }
}
