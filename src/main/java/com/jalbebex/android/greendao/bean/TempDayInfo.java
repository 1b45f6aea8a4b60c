/*
 * Holds one day's temperature summary row as a plain mutable object. The constructor copies its
 * eight arguments in order, and the accessors read or write fields directly with no checks.
 */
package com.jalbebex.android.greendao.bean;

/**
 * Average body temperature of one day; table TEMP_DAY_INFO.
 */
public class TempDayInfo {

    private int year;
    private int month;
    private int day;
    private long date;
    /**
     * A double stored as given. Nothing here averages any readings into it.
     */
    private double avgTemp;
    /**
     * offSet is a plain int with no range check.
     */
    private int offSet;
    private String remark;
    private boolean isUploaded;

    /**
     * Leaves the numbers at 0, remark null and isUploaded false.
     */
    public TempDayInfo() {
    }

    /**
     * Unlike the heart-rate and sport rows, year, month and day come first here and isUploaded
     * comes last, so calls cannot be copied across by position.
     */
    public TempDayInfo(int year, int month, int day, long date, double avgTemp, int offSet,
            String remark, boolean isUploaded) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.avgTemp = avgTemp;
        this.offSet = offSet;
        this.remark = remark;
        this.isUploaded = isUploaded;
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

    public double getAvgTemp() {
        return this.avgTemp;
    }

    public void setAvgTemp(double avgTemp) {
        this.avgTemp = avgTemp;
    }

    public int getOffSet() {
        return this.offSet;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }
}
