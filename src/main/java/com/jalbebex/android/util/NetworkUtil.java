/*
 * Forwards the network check to NetUtils.isConnected with the caller's context.
 */
package com.jalbebex.android.util;

import android.content.Context;

public class NetworkUtil {

    public static boolean checkNetworkConnect(Context context) {
        return NetUtils.isConnected(context);
    }
}
