/*
 * Plain data holder for one point, with an empty constructor for setter filling and an all-field
 * constructor; values are stored as given.
 */
package com.jalbebex.android.greendao.bean;

/**
 * One GPS point of an outdoor workout; table HEALTH_GPS_ITEM.
 */
public class HealthGpsItem {

    /**
     * A primitive, unlike the boxed fields, so it is false rather than null on a fresh point.
     */
    private boolean isUploaded;
    private String macAddress;
    /**
     * startDate is text while date is a Long; the two are separate fields and nothing converts
     * between them.
     */
    private String startDate;
    /**
     * Coordinates and date are boxed, so they can be null; unboxing a null into double or long
     * throws NullPointerException.
     */
    private Double longitude;
    private Double latitude;
    private Long date;
    private String userId;
    private String remark;

    public HealthGpsItem() {
    }

    /**
     * longitude comes before latitude in both the fields and the arguments, and both are Double,
     * so swapping them compiles.
     */
    public HealthGpsItem(boolean isUploaded, String macAddress, String startDate, Double longitude,
            Double latitude, Long date, String userId, String remark) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.startDate = startDate;
        this.longitude = longitude;
        this.latitude = latitude;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Long getDate() {
        return this.date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
