/*
 * Receives the outcome of a scan: each device found, or whole batches when reporting is delayed,
 * then either the end of the scan period or a failure with its status.
 */
package com.jalbebex.android.util.ble.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jalbebex.android.util.ble.bluetooth.exception.ScanBleException;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanRecord;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanResult;

import java.util.List;

public interface OnLeScanListener {
    /**
     * rssi is the signal strength of this sighting, and scanRecord wraps the raw advertising
     * bytes.
     */
    void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord);

    /**
     * Used instead of onScanResult when a report delay above 0 was set.
     */
    void onBatchScanResults(List<ScanResult> results);

    /**
     * The scan period ran out.
     */
    void onScanCompleted();

    void onScanFailed(ScanBleException exception);
}
