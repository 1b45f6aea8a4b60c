/*
 * Reports whether the device's active network is connected, through ConnectivityManager; the
 * no-argument overload takes its context from AppApplication.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalbebex.android.app.AppApplication;

public class NetUtils {

    public static boolean isConnected() {
        return isConnected(AppApplication.getContext());
    }

    /**
     * Whether the phone has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as not connected
        // rather than failing.
        return info != null && info.isConnected();
    }
}
