/*
 * Pairs a BLEDevice with a sync-time string, both null until set.
 */
package com.jalbebex.android.model.bean;

public class DeviceVO {

    public BLEDevice bleDevice;
    public String synDate; //同步时间

}
