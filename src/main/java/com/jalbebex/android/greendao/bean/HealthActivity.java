/*
 * Flat Serializable record of one workout: an empty constructor for setter filling and a
 * constructor taking all 26 fields in declaration order. It holds values only; the start time is
 * split into separate date and clock fields, text fields carry speeds and heart-rate data whose
 * format is set by whoever writes them, and no method checks or converts anything.
 */
package com.jalbebex.android.greendao.bean;

import java.io.Serializable;

/**
 * One workout read from the watch or recorded by the phone: start time, type, totals, heart-rate zones
 * and the per-interval heart rates as JSON; table HEALTH_ACTIVITY. Passed between screens, so Serializable.
 */
public class HealthActivity implements Serializable {

    /**
     * Fixed at 1; an incompatible field change without changing it makes old serialized copies
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * False for a fresh record; the accessor is named getIsUploaded rather than isUploaded.
     */
    private boolean isUploaded;
    private String macAddress;
    /**
     * year through second hold the start moment as separate parts beside the long date; nothing
     * here keeps the two in step.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * Stored as given; nothing here relates it to the contents of hr_data_vlaue_json.
     */
    private int hr_data_interval_minute;
    /**
     * type and dataFrom are bare ints; no set of allowed values is enforced here.
     */
    private int type;
    /**
     * Totals are whole numbers, so any fractional distance or calories must be rounded before they
     * are stored.
     */
    private int step;
    private int durations;
    private int calories;
    private int distance;
    /**
     * avgSpeed and speeds are text, so readers must parse them in whatever format the writer used.
     */
    private String avgSpeed;
    private String speeds;
    private int avg_hr_value;
    private int max_hr_value;
    /**
     * The three minute counts are independent fields; nothing checks that they add up to
     * durations.
     */
    private int burn_fat_mins;
    private int aerobic_mins;
    private int limit_mins;
    /**
     * userId and remark are not checked and may be null.
     */
    private String userId;
    private String remark;
    private int dataFrom;
    /**
     * Heart-rate values as a JSON string; it is not parsed here, so a malformed string is only
     * noticed by the code that reads it.
     */
    private String hr_data_vlaue_json;
    private long date;

    public HealthActivity() {
    }

    /**
     * Many neighbouring parameters share a type, for example the twelve ints from year to
     * distance, so swapping two compiles and is not caught.
     */
    public HealthActivity(boolean isUploaded, String macAddress, int year, int month, int day,
            int hour, int minute, int second, int hr_data_interval_minute, int type, int step,
            int durations, int calories, int distance, String avgSpeed, String speeds,
            int avg_hr_value, int max_hr_value, int burn_fat_mins, int aerobic_mins, int limit_mins,
            String userId, String remark, int dataFrom, String hr_data_vlaue_json, long date) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.hr_data_interval_minute = hr_data_interval_minute;
        this.type = type;
        this.step = step;
        this.durations = durations;
        this.calories = calories;
        this.distance = distance;
        this.avgSpeed = avgSpeed;
        this.speeds = speeds;
        this.avg_hr_value = avg_hr_value;
        this.max_hr_value = max_hr_value;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        this.userId = userId;
        this.remark = remark;
        this.dataFrom = dataFrom;
        this.hr_data_vlaue_json = hr_data_vlaue_json;
        this.date = date;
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

    public int getSecond() {
        return this.second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getHr_data_interval_minute() {
        return this.hr_data_interval_minute;
    }

    public void setHr_data_interval_minute(int hr_data_interval_minute) {
        this.hr_data_interval_minute = hr_data_interval_minute;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDurations() {
        return this.durations;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAvgSpeed() {
        return this.avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getSpeeds() {
        return this.speeds;
    }

    public void setSpeeds(String speeds) {
        this.speeds = speeds;
    }

    public int getAvg_hr_value() {
        return this.avg_hr_value;
    }

    public void setAvg_hr_value(int avg_hr_value) {
        this.avg_hr_value = avg_hr_value;
    }

    public int getMax_hr_value() {
        return this.max_hr_value;
    }

    public void setMax_hr_value(int max_hr_value) {
        this.max_hr_value = max_hr_value;
    }

    public int getBurn_fat_mins() {
        return this.burn_fat_mins;
    }

    public void setBurn_fat_mins(int burn_fat_mins) {
        this.burn_fat_mins = burn_fat_mins;
    }

    public int getAerobic_mins() {
        return this.aerobic_mins;
    }

    public void setAerobic_mins(int aerobic_mins) {
        this.aerobic_mins = aerobic_mins;
    }

    public int getLimit_mins() {
        return this.limit_mins;
    }

    public void setLimit_mins(int limit_mins) {
        this.limit_mins = limit_mins;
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

    public int getDataFrom() {
        return this.dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getHr_data_vlaue_json() {
        return this.hr_data_vlaue_json;
    }

    public void setHr_data_vlaue_json(String hr_data_vlaue_json) {
        this.hr_data_vlaue_json = hr_data_vlaue_json;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
