/*
 * Reacts only to adapter state broadcasts and posts for the two settled states; the turning-on and
 * turning-off states, and any other action, post nothing.
 */
package com.jalbebex.android.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbebex.android.app.Constants;
import com.jalbebex.android.util.EventBusHelper;

/**
 * Bluetooth switched off: message 301 (the watch is gone); switched on again: message 300 (the
 * main screen reconnects the bound watch).
 */
public class BleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing extra reads as ERROR, which matches neither branch, so nothing is posted.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF) {
            EventBusHelper.post(Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_STATE_OFF);
        } else if (state == BluetoothAdapter.STATE_ON) {
            EventBusHelper.post(Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_STATE_ON);
        }
    }
}
