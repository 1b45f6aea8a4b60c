/*
 * Shows toasts from any thread by sending every request through show. show moves to the main
 * thread and keeps one static Toast. Each new toast cancels the one still showing, so messages
 * replace each other instead of queuing. The application context is used, so the queued work keeps
 * no Activity. showDeviceToast chains long toasts on a delay to cover a longer time.
 */
package com.jalbebex.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.jalbebex.android.app.AppApplication;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class ToastUtil {

    /**
     * Spacing in milliseconds between the repeated long toasts of showDeviceToast.
     */
    private static final int LONG_TOAST_MS = 3500;
    /**
     * Read and written only inside show's runnable on the main thread, so it needs no locking.
     */
    private static Toast toast;

    public static void showToast(String msg) {
        showToast(AppApplication.getContext(), msg);
    }

    public static void showToast(int resId) {
        showToast(AppApplication.getContext().getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * duration in milliseconds; more than two seconds gives a long toast.
     */
    public static void showToast(Context context, String msg, int duration) {
        // Example: 3000 ms gives LENGTH_LONG and 2000 gives LENGTH_SHORT; the exact milliseconds
        // are not kept.
        show(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, false);
    }

    /**
     * A toast in the middle of the screen.
     */
    public static void showCustomToast(String msg) {
        show(AppApplication.getContext(), msg, Toast.LENGTH_SHORT, true);
    }

    /**
     * Keeps the text on screen for the given number of seconds by showing long toasts one after
     * another.
     */
    public static void showDeviceToast(Activity activity, String msg, int seconds) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // Ceiling division. For 8 s: (8000 + 3499) / 3500 = 3 toasts, at 0, 3.5 and 7 s. Zero or
        // negative seconds still give one toast.
        int times = Math.max(1, (seconds * 1000 + LONG_TOAST_MS - 1) / LONG_TOAST_MS);
        for (int i = 0; i < times; i++) {
            handler.postDelayed(() -> {
                // Checked again as each toast comes due, since the activity may have finished
                // during the delay.
                if (!activity.isFinishing()) {
                    show(activity, msg, Toast.LENGTH_LONG, true);
                }
            }, (long) i * LONG_TOAST_MS);
        }
    }

    private static void show(Context context, String msg, int length, boolean center) {
        // Taken on the calling thread, so the posted runnable holds the application context and
        // not the caller's context.
        Context appContext = context.getApplicationContext();
        ThreadUtil.runOnMainThread(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(appContext, msg, length);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
