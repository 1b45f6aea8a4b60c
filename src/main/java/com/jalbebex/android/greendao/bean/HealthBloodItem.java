/*
 * Plain data holder for one reading, with an empty constructor for setter filling and an all-field
 * constructor; it stores values without checking ranges.
 */
package com.jalbebex.android.greendao.bean;

/**
 * One blood-pressure (fz diastolic, ss systolic) and blood-oxygen reading at an hour and minute; table HEALTH_BLOOD_ITEM.
 */
public class HealthBloodItem {

    /**
     * Values are whole numbers; a reading with a fraction must be rounded before it is stored.
     */
    private int fzValue;
    private int ssValue;
    /**
     * Named with a leading capital, unlike the other fields; the accessors are still
     * getOxygenValue and setOxygenValue.
     */
    private int OxygenValue;
    /**
     * date sits beside year through minute and nothing keeps them in step; writers must set both.
     */
    private long date;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * False for a fresh reading; read through getIsUploaded.
     */
    private boolean isUploaded;

    public HealthBloodItem() {
    }

    /**
     * The first three ints and the five date ints share a type, so their order is not checked; the
     * readings come first, then date, then the parts.
     */
    public HealthBloodItem(int fzValue, int ssValue, int OxygenValue, long date, int year,
            int month, int day, int hour, int minute, boolean isUploaded) {
        this.fzValue = fzValue;
        this.ssValue = ssValue;
        this.OxygenValue = OxygenValue;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.isUploaded = isUploaded;
    }

    public int getFzValue() {
        return this.fzValue;
    }

    public void setFzValue(int fzValue) {
        this.fzValue = fzValue;
    }

    public int getSsValue() {
        return this.ssValue;
    }

    public void setSsValue(int ssValue) {
        this.ssValue = ssValue;
    }

    public int getOxygenValue() {
        return this.OxygenValue;
    }

    public void setOxygenValue(int OxygenValue) {
        this.OxygenValue = OxygenValue;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }
}
