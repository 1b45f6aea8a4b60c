/*
 * One fixed tag for all debug lines; a null message is logged as the text "null".
 */
package com.jalbebex.android.util.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "jalbebex";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
