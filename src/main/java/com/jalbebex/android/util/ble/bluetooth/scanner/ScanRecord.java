/*
 * Wraps the raw advertising bytes without copying them, so changes to the array passed in or
 * returned show through.
 */
package com.jalbebex.android.util.ble.bluetooth.scanner;

import java.io.Serializable;

/**
 * The raw advertising bytes of a scanned device. Kept in BLEDevice, so it stays serializable.
 */
public class ScanRecord implements Serializable {
    private final byte[] mBytes;

    public ScanRecord(byte[] bytes) {
        mBytes = bytes;
    }

    public byte[] getBytes() {
        return mBytes;
    }
}
