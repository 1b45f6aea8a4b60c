/*
 * Writes Android log lines tagged with the calling code's source file name and prefixed with
 * "[method:line]" of the caller, all gated by one static switch. Each public logging method first
 * fills the shared static fields from a fresh stack trace and then builds the message from them,
 * so that capture must come before createLog.
 */
package com.jalbebex.android.util.thirddataplatform;

import android.util.Log;

public class DebugLog {


    /**
     * Defaults to true, so logging stays on until setLogSwitch(false) is called.
     */
    static boolean logSwitch = true; // 日志文件总开关
    static String methodName;
    static int lineNumber;

    private DebugLog() {
    }

    /**
     * 手动设置Log开关
     */
    public static void setLogSwitch(boolean debuggable) {
        logSwitch = debuggable;
    }

    /**
     * 返回Log开关
     */
    public static boolean isDebuggable() {
        return logSwitch;
    }

    /**
     * 创建要打印的值
     */
    private static String createLog(String log) {

        // Example: methodName "onCreate", lineNumber 42 and log "ok" give "[onCreate:42]ok".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);
        return buffer.toString();
    }

    /**
     * 获取行号
     */
    static String className;

    /**
     * Index 0 of a new Throwable's trace is the logging method itself, so index 1 is the code that
     * called it, whose file name becomes the tag.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();

    }

    /**
     * Reads the same frame 1 as the one-argument form, whatever stackLevel is passed.
     */
    private static void getMethodNames(StackTraceElement[] sElements, int stackLevel) {
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();

    }

    /**
     * Writes at debug priority through Log.d.
     */
    public static void e(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.d(className, createLog(log));
        }
    }

    public static void i(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.i(className, createLog(log));
        }
    }

    /**
     * Writes at info priority, the same as i.
     */
    public static void d(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.i(className, createLog(log));
        }
    }
    public static void d2(String log) {
        if (isDebuggable()) {
            // Passes 1 as the stack level.
            getMethodNames(new Throwable().getStackTrace(), 1);
            Log.i(className, createLog(log));
        }
    }

    public static void v(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.v(className, createLog(log));
        }
    }

    public static void w(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.w(className, createLog(log));
        }
    }

    public static void wtf(String log) {

        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.wtf(className, createLog(log));
        }
    }
}
