/*
 * latitude and longitude are public, and LocationMessage.toString reads them directly; the time is
 * a String set through its setter.
 */
package com.jalbebex.android.model.bean;

/**
 * A track point: latitude and longitude in degrees and the time it was taken
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class LatLngBean {

    public double latitude;
    public double longitude;
    private String currentTimeMillis;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }
}
