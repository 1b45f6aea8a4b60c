/*
 * Reports each stage of a connection to the watch: connecting, connected, services discovered with
 * the live GATT handle, disconnected, or failure with a status.
 */
package com.jalbebex.android.util.ble.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.jalbebex.android.util.ble.bluetooth.exception.ConnBleException;

public interface OnLeConnectListener {
    void onDeviceConnecting();

    void onDeviceConnected();

    void onDeviceDisconnected();

    void onServicesDiscovered(BluetoothGatt gatt);

    void onDeviceConnectFail(ConnBleException exception);
}
