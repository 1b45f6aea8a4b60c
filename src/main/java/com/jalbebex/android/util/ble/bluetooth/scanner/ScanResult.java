/*
 * Immutable holder that pairs a found device with its signal strength and advertising record, the
 * unit handed over in batches to onBatchScanResults.
 */
package com.jalbebex.android.util.ble.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

public class ScanResult {
    private final BluetoothDevice mDevice;
    private final int mRssi;
    private final ScanRecord mScanRecord;

    public ScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public int getRssi() {
        return mRssi;
    }

    public ScanRecord getScanRecord() {
        return mScanRecord;
    }

    @Override
    public String toString() {
        // The scan record is left out, which keeps log lines short.
        return "ScanResult{device=" + mDevice + ", rssi=" + mRssi + "}";
    }
}
