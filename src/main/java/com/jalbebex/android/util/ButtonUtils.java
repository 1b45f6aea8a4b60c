/*
 * One shared last-tap record, holding the view id and the time, serves the whole process and is
 * read and updated under the class lock.
 */
package com.jalbebex.android.util;

/**
 * Tells a repeated tap on the same view from a new one.
 */
public class ButtonUtils {

    private static final long DEFAULT_DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DEFAULT_DIFF);
    }

    /**
     * True when the same view was tapped less than diff ms ago; the tap is then not recorded.
     */
    public static synchronized boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        // With diff 1000, taps on id 5 at t=1000 and t=1800 give false, then true. A tap at t=2100
        // still compares with 1000, so it gives false.
        if (lastButtonId == buttonId && lastClickTime > 0 && time - lastClickTime < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
