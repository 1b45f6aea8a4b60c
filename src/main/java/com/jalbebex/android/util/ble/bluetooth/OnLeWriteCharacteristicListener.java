/*
 * Gives the sender of a command the watch's replies, which arrive as READ notifications, or
 * reports that the write itself failed, with a numeric status.
 */
package com.jalbebex.android.util.ble.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;

public interface OnLeWriteCharacteristicListener {
    /**
     * Called for every notification on READ while the listener is registered; the value is the
     * watch's packet.
     */
    void onSuccess(BluetoothGattCharacteristic characteristic);

    /**
     * The write this listener came with could not be done.
     */
    void onFailed(WriteBleException exception);
}
