/*
 * Value holder in which GPSConverterUtils returns a converted point; its fields are set only in
 * the constructor.
 */
package com.jalbebex.android.util;

/**
 * A latitude/longitude pair in degrees.
 */
public class GPS {

    private double lat;
    private double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
