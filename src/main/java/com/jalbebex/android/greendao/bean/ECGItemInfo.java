/*
 * Plain data holder with a no-argument constructor for filling by setters and an all-field
 * constructor; it has no logic of its own.
 */
package com.jalbebex.android.greendao.bean;

/**
 * One ECG measurement setting row (gain, speed, heart rate, state) of a user on one day; table ECGITEM_INFO.
 */
public class ECGItemInfo {

    /**
     * year, month and day are stored beside date, and no setter keeps them in step, so whoever
     * writes a row must set both consistently.
     */
    private int year;
    private int month;
    private int day;
    private long date;
    private String userId;
    private int zengYi;
    private int speed;
    /**
     * hr is a float while the other measures are int, so a fractional heart rate keeps its
     * fraction here.
     */
    private float hr;
    private int state;

    public ECGItemInfo() {
    }

    /**
     * Arguments follow field order; several adjacent ints (year, month, day, then zengYi, speed)
     * compile in any order, so swapped values are not caught.
     */
    public ECGItemInfo(int year, int month, int day, long date, String userId, int zengYi,
            int speed, float hr, int state) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.userId = userId;
        this.zengYi = zengYi;
        this.speed = speed;
        this.hr = hr;
        this.state = state;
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

    public int getZengYi() {
        return this.zengYi;
    }

    public void setZengYi(int zengYi) {
        this.zengYi = zengYi;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getHr() {
        return this.hr;
    }

    public void setHr(float hr) {
        this.hr = hr;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
