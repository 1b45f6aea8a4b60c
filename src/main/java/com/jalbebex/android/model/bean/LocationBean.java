/*
 * A mutable holder. Coordinates start at 0.0 and country and city at null, so an unfilled bean
 * reads as the point 0, 0 with no place names.
 */
package com.jalbebex.android.model.bean;

/**
 * The last location found: coordinates, country and city. Kept as JSON under "LOCATION_INFO".
 */
public class LocationBean {

    /**
     * Degrees, the same as LatLngBean.
     */
    private double latitude;
    private double longitude;
    private String country;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
