/*
 * Holds one timed temperature row as a plain mutable object. The constructor copies ten arguments
 * in order, and the accessors pass values through unchanged. Unlike TempDayInfo, there is no
 * upload flag.
 */
package com.jalbebex.android.greendao.bean;

/**
 * One temperature reading (wrist and forehead) at an hour and minute; table TEMP_INFO.
 */
public class TempInfo {

    private int year;
    private int month;
    private int day;
    private long date;
    /**
     * hour and minute are not validated, so values such as 25 or 61 are stored as they are.
     */
    private int hour;
    private int minute;
    /**
     * Two doubles side by side. Swapping tmpHandler and tmpForehead in a constructor call still
     * compiles.
     */
    private double tmpHandler;
    private double tmpForehead;
    /**
     * offTime is an int with no unit or range checked here.
     */
    private int offTime;
    private String remark;

    /**
     * Leaves the numbers at 0 and remark null.
     */
    public TempInfo() {
    }

    public TempInfo(int year, int month, int day, long date, int hour, int minute,
            double tmpHandler, double tmpForehead, int offTime, String remark) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.tmpHandler = tmpHandler;
        this.tmpForehead = tmpForehead;
        this.offTime = offTime;
        this.remark = remark;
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

    public double getTmpHandler() {
        return this.tmpHandler;
    }

    public void setTmpHandler(double tmpHandler) {
        this.tmpHandler = tmpHandler;
    }

    public double getTmpForehead() {
        return this.tmpForehead;
    }

    public void setTmpForehead(double tmpForehead) {
        this.tmpForehead = tmpForehead;
    }

    public int getOffTime() {
        return this.offTime;
    }

    public void setOffTime(int offTime) {
        this.offTime = offTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
