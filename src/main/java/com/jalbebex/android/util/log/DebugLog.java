/*
 * Static logging helpers that find their caller on the current stack and use the caller's file
 * name as the tag.
 */
package com.jalbebex.android.util.log;

import android.util.Log;

/**
 * Logs with the calling file as the tag and "[method:line]" before the text, like
 * util.thirddataplatform.DebugLog.
 */
public class DebugLog {

    private DebugLog() {
    }

    public static void d(String log) {
        // Index 0 is this method, so index 1 is the code that called it; calling through another
        // helper would tag that helper instead.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.i(caller.getFileName(), createLog(caller, log));
    }

    public static void e(String log) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.e(caller.getFileName(), createLog(caller, log));
    }

    public static void i(String log) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.i(caller.getFileName(), createLog(caller, log));
    }

    private static String createLog(StackTraceElement caller, String log) {
        return "[" + caller.getMethodName() + ":" + caller.getLineNumber() + "]" + log;
    }
}
