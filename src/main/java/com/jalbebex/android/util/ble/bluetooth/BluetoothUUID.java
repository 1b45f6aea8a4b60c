/*
 * Holds the fixed UUIDs that the Bluetooth code matches against the watch's advertisements and
 * GATT table.
 */
package com.jalbebex.android.util.ble.bluetooth;

import java.util.UUID;

/**
 * GATT layout of the watch: SERVICE holds WRITE (commands) and READ (replies, by notification).
 * SERVICE_PAIR is advertised by a watch waiting to be paired.
 */
public class BluetoothUUID {
    /**
     * The four UUIDs differ only in their first group, so a slip there names a different service
     * or characteristic.
     */
    public static final UUID SERVICE = UUID.fromString("1363620d-139e-4847-bac5-605b1829c3a4");
    public static final UUID SERVICE_PAIR = UUID.fromString("1363620e-139e-4847-bac5-605b1829c3a4");
    public static final UUID WRITE = UUID.fromString("1363620f-139e-4847-bac5-605b1829c3a4");
    public static final UUID READ = UUID.fromString("13636210-139e-4847-bac5-605b1829c3a4");
}
