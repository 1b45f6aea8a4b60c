/*
 * Holds one timed reading row as a plain mutable object. The full constructor copies its fifteen
 * arguments in order, getters return fields unchanged and setters overwrite them. The time of the
 * reading is held three ways: offsetMinute, hour with minuter, and the long date. No code here
 * derives one from another, so callers must keep them in step.
 */
package com.jalbebex.android.greendao.bean;

/**
 * One heart-rate reading (with blood pressure and oxygen) at a minute offset of the day; table HEALTH_HEART_RATE_ITEM.
 */
public class HealthHeartRateItem {

    private boolean isUploaded;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int offsetMinute;
    private int ss;
    private int fz;
    private int oxygen;
    /**
     * The field name starts with a capital letter and is used as it stands. getHeartRaveValue and
     * setHeartRaveValue follow it, so renaming the field means renaming both accessors.
     */
    private int HeartRaveValue;
    private long date;
    private String userId;
    private String remark;
    private int hour;
    /**
     * hour and minuter are stored as given. Nothing checks that hour is below 24 or minuter below
     * 60.
     */
    private int minuter;

    /**
     * Leaves the ints and date at 0, isUploaded false and the Strings null.
     */
    public HealthHeartRateItem() {
    }

    /**
     * The parameter order differs from HealthHeartRate: here ss comes before fz, while there fz
     * comes first. Code that copies values between the two constructors by position would swap
     * them without a compile error.
     */
    public HealthHeartRateItem(boolean isUploaded, String macAddress, int year, int month, int day,
            int offsetMinute, int ss, int fz, int oxygen, int HeartRaveValue, long date,
            String userId, String remark, int hour, int minuter) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offsetMinute = offsetMinute;
        this.ss = ss;
        this.fz = fz;
        this.oxygen = oxygen;
        this.HeartRaveValue = HeartRaveValue;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.hour = hour;
        this.minuter = minuter;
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

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getOffsetMinute() {
        return this.offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getSs() {
        return this.ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public int getFz() {
        return this.fz;
    }

    public void setFz(int fz) {
        this.fz = fz;
    }

    public int getOxygen() {
        return this.oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public int getHeartRaveValue() {
        return this.HeartRaveValue;
    }

    public void setHeartRaveValue(int HeartRaveValue) {
        this.HeartRaveValue = HeartRaveValue;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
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

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinuter() {
        return this.minuter;
    }

    public void setMinuter(int minuter) {
        this.minuter = minuter;
    }
}
