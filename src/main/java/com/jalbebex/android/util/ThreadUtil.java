/*
 * Schedules work on the main thread through Handlers bound to the main Looper.
 */
package com.jalbebex.android.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers identifies the main thread; a background thread without a Looper has
        // null, so its work is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Runs on the main thread after delayMillis.
     */
    public static void delayTask(Runnable runnable, long delayMillis) {
        // The delay always applies, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
