/*
 * Describes one Bluetooth LE device: name, MAC address, model, version, signal strength and state
 * flags, plus the raw bytes and ScanRecord kept with it. Under Gson the four @SerializedName
 * fields map to the JSON keys name, mac, model and version. Devices sort by descending mRssi and
 * are equal when their addresses match.
 */
package com.jalbebex.android.model.bean;

import com.google.gson.annotations.SerializedName;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanRecord;

import java.io.Serializable;

public class BLEDevice implements Serializable, Comparable<BLEDevice> {



    /**
     * Fixed serialization id; changing it stops earlier serialized BLEDevice data from being read
     * back into this class.
     */
    private static final long serialVersionUID = -5217710157640312976L;
    @SerializedName("name")
    public String mDeviceName;

    @SerializedName("mac")
    public String mDeviceAddress;

    /**
     * Starts as an empty string, like mDeviceDfuName, while name, address and version start null.
     */
    @SerializedName(value = "model")
    public String mDeviceProduct = "";

    @SerializedName("version")
    public String mDeviceVersion;

    public String mDeviceDfuName = "";

    public int mRssi;

    public boolean isBind;
    /**
     * A new instance reports connected until setConnected(false) is called; the other flags start
     * false.
     */
    private boolean isConnected = true;
    private boolean isDfu;
    private boolean isBonded;
    private byte[] mBytes;


    private ScanRecord scanRecord;
    public int power;


    public ScanRecord getScanRecord() {
        return this.scanRecord;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    public boolean isBonded() {
        return isBonded;
    }

    public void setBonded(boolean bonded) {
        isBonded = bonded;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isDfu() {
        return isDfu;
    }

    public void setDfu(boolean dfu) {
        isDfu = dfu;
    }

    public byte[] getmBytes() {
        return mBytes;
    }

    public void setmBytes(byte[] mBytes) {
        this.mBytes = mBytes;
    }

    // Stronger signal sorts first
    @Override
    public int compareTo(BLEDevice another) {
        // Example: mRssi -45 against -70 gives -1, so the -45 device sorts ahead; equal values
        // give 0.
        return this.mRssi > another.mRssi ? -1 : (this.mRssi == another.mRssi ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        BLEDevice another = (BLEDevice) o;
        // Only the address counts, so the same MAC with another rssi or name is the same device;
        // this object's address must be set.
        return this.mDeviceAddress.equals(another.mDeviceAddress);
    }

    @Override
    public String toString() {
        return "BLEDevice{" +
                "mDeviceName='" + mDeviceName + '\'' +
                ", mDeviceAddress='" + mDeviceAddress + '\'' +
                ", mDeviceProduct='" + mDeviceProduct + '\'' +
                ", mDeviceVersion='" + mDeviceVersion + '\'' +
                ", mRssi=" + mRssi +
                '}';
    }
}
