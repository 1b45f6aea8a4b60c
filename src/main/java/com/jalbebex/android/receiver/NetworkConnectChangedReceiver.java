/*
 * Posts only when a connectivity broadcast arrives and NetworkUtil reports a connection; losing
 * the network posts nothing.
 */
package com.jalbebex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.NetworkUtil;

/**
 * The network came back: message 1005, on which the main screen runs its due version check.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked first, so other broadcasts never reach the connectivity check.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && NetworkUtil.checkNetworkConnect(context)) {
            EventBusHelper.post(1005);
        }
    }
}
