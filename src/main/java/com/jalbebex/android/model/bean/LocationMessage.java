/*
 * country, city, accurac, isValid and totalDistance are public fields set directly; only the point
 * goes through a getter and setter.
 */
package com.jalbebex.android.model.bean;

/**
 * A location fix handed to IBaseLocation.onLocationChanged and posted on to the sport screens:
 * the point, its accuracy in metres, country and city, whether it passed the filters, and the
 * distance of the track so far in metres.
 */
public class LocationMessage {

    public String country;
    public String city;
    public float accurac;
    /**
     * True until a filter clears it, so a fix that is never checked counts as valid.
     */
    public boolean isValid = true;
    public int totalDistance;
    private LatLngBean data;

    public LatLngBean getData() {
        return data;
    }

    public void setData(LatLngBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints 0 for both coordinates when no point is set, so logging a bare message cannot
        // throw.
        return "LocationMessage{" +
                "country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", accurac=" + accurac +
                ", latitude=" + (data == null ? 0 : data.latitude) +
                ", longitude=" + (data == null ? 0 : data.longitude) +
                '}';
    }
}
