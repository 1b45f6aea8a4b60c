/*
 * Plain Serializable data holder with an empty constructor for setter filling and an all-field
 * constructor; it does no checks or conversions.
 */
package com.jalbebex.android.greendao.bean;

import java.io.Serializable;

/**
 * One ECG record: its time, average heart rate, state and description; table ECG_RECORD_INFO.
 * Passed between screens, so Serializable.
 */
public class EcgRecordInfo implements Serializable {

    /**
     * Fixed at 1, so an incompatible field change without changing it makes older serialized
     * copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false for an empty record; the accessor is getIsUploaded, not isUploaded.
     */
    private boolean isUploaded;
    private long date;
    /**
     * year, month and day sit beside date with nothing tying them together; writers must keep them
     * consistent.
     */
    private int year;
    private int month;
    private int day;
    private int avgHeart;
    private int state;
    /**
     * Every field is a primitive or a String, which keeps the whole record serializable; a new
     * field of a non-serializable type would break that.
     */
    private String desc;

    public EcgRecordInfo() {
    }

    public EcgRecordInfo(boolean isUploaded, long date, int year, int month, int day, int avgHeart,
            int state, String desc) {
        this.isUploaded = isUploaded;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.avgHeart = avgHeart;
        this.state = state;
        this.desc = desc;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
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

    public int getAvgHeart() {
        return this.avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
