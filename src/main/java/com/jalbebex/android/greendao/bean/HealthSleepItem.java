/*
 * Holds one row of timed sleep data as a plain mutable object. Unlike the heart-rate and sport
 * rows, it has no upload flag or device address. The full constructor copies twelve arguments in
 * order, getters and setters read and write fields directly, and nothing is computed or checked.
 */
package com.jalbebex.android.greendao.bean;

/**
 * One sleep-stage sample of a night at a minute offset; table HEALTH_SLEEP_ITEM.
 */
public class HealthSleepItem {

    private int year;
    private int month;
    private int day;
    private int offsetMinute;
    /**
     * A String kept alongside the int time fields. Its format is not checked here, and it may be
     * null.
     */
    private String sleeptime;
    /**
     * index is a plain int. Nothing here assigns it from a position or keeps it unique among
     * items.
     */
    private int index;
    /**
     * sleepStatus is stored as a raw int. No set of allowed values is enforced here.
     */
    private int sleepStatus;
    private long date;
    private String userId;
    private String remark;
    private int hour;
    private int minuter;

    /**
     * Leaves the ints and date at 0 and the Strings null.
     */
    public HealthSleepItem() {
    }

    /**
     * Two adjacent ints, index and sleepStatus, and later hour and minuter, can be swapped in a
     * positional call without a compile error.
     */
    public HealthSleepItem(int year, int month, int day, int offsetMinute, String sleeptime,
            int index, int sleepStatus, long date, String userId, String remark, int hour,
            int minuter) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.offsetMinute = offsetMinute;
        this.sleeptime = sleeptime;
        this.index = index;
        this.sleepStatus = sleepStatus;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.hour = hour;
        this.minuter = minuter;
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

    public String getSleeptime() {
        return this.sleeptime;
    }

    public void setSleeptime(String sleeptime) {
        this.sleeptime = sleeptime;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSleepStatus() {
        return this.sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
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
