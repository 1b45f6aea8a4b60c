/*
 * Holds one day's blood pressure, heart-rate and blood-oxygen summary together with an upload
 * flag, a long timestamp and a remark. It only stores values: nothing here computes, checks or
 * converts any field, so maxima, minima and averages are whatever the caller sets. The pressure
 * and heart-rate summaries come in two forms, three Strings and eight ints, which are independent
 * of each other. Two accessor pairs, isUploaded/setUploaded and getIsUploaded/setIsUploaded, read
 * and write the same flag.
 */
package com.jalbebex.android.greendao.bean;

public class HealthBlood {

    /**
     * Starts false, so a record made with the empty constructor counts as not yet uploaded.
     */
    private boolean isUploaded=false;
    /**
     * 最大的血压（心率）
     */
    private String maxBlood;
    /**
     * 最小的血压（心率）
     */
    private String minBlood;
    /**
     * 平均的血压（心率）
     */
    private String avgBlood;
    /**
     * 最大的血氧
     */
    private int maxOxygen;
    /**
     * 最小的血氧
     */
    private int minOxygen;
    /**
     * 平均的血氧
     */
    private int avgOxygen;
    /**
     * 最大的舒张压
     */
    private int maxBloodFz;

    /**
     * 最小的舒张压
     */
    private int minBloodFz;

    /**
     * 最大的收缩压
     */
    private int maxBloodSs;

    /**
     * 最小的收缩压
     */
    private int minBloodSs;

    /**
     * 平均舒张压
     */
    private int avgBloodFz;
    /**
     * 平均收缩压
     */
    private int avgBloodSs;
    /**
     * Year, month and day are plain ints with no range check; a month of 0 or 13 is stored as
     * given.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Kept as a raw long; no getter turns it into a date or checks it against year, month and day.
     */
    private long data;
    /**
     * Free text; null is kept as null.
     */
    private String reMark;

    public HealthBlood() {
    }

    /**
     * Arguments are assigned in the order the fields are declared; many neighbours share the type
     * int, so swapping two of them, such as minBloodFz and maxBloodSs, compiles without error and
     * silently stores wrong values.
     */
    public HealthBlood(boolean isUploaded, String maxBlood, String minBlood, String avgBlood, int maxOxygen, int minOxygen, int avgOxygen, int maxBloodFz, int minBloodFz,
                       int maxBloodSs, int minBloodSs, int avgBloodFz, int avgBloodSs, int year, int month, int day, long data, String reMark) {
        this.isUploaded = isUploaded;
        this.maxBlood = maxBlood;
        this.minBlood = minBlood;
        this.avgBlood = avgBlood;
        this.maxOxygen = maxOxygen;
        this.minOxygen = minOxygen;
        this.avgOxygen = avgOxygen;
        this.maxBloodFz = maxBloodFz;
        this.minBloodFz = minBloodFz;
        this.maxBloodSs = maxBloodSs;
        this.minBloodSs = minBloodSs;
        this.avgBloodFz = avgBloodFz;
        this.avgBloodSs = avgBloodSs;
        this.year = year;
        this.month = month;
        this.day = day;
        this.data = data;
        this.reMark = reMark;
    }

    /**
     * Same field as getIsUploaded further down; both names stay in use, so either may be called.
     */
    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
    public String getReMark() {
        return this.reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public long getData() {
        return this.data;
    }

    public void setData(long data) {
        this.data = data;
    }

    /**
     * Returns the stored text unparsed; callers that need a number must parse it themselves and
     * handle null or non-numeric text.
     */
    public String getMaxBlood() {
        return this.maxBlood;
    }

    public int getMaxBloodFz() {
        return maxBloodFz;
    }

    public void setMaxBloodFz(int maxBloodFz) {
        this.maxBloodFz = maxBloodFz;
    }

    public int getMinBloodFz() {
        return minBloodFz;
    }

    public void setMinBloodFz(int minBloodFz) {
        this.minBloodFz = minBloodFz;
    }

    public int getMaxBloodSs() {
        return maxBloodSs;
    }

    public void setMaxBloodSs(int maxBloodSs) {
        this.maxBloodSs = maxBloodSs;
    }

    public int getMinBloodSs() {
        return minBloodSs;
    }

    public void setMinBloodSs(int minBloodSs) {
        this.minBloodSs = minBloodSs;
    }

    /**
     * The setter sits apart from its getter but writes the same field as the constructor's
     * maxBlood argument.
     */
    public void setMaxBlood(String maxBlood) {
        this.maxBlood = maxBlood;
    }

    public String getMinBlood() {
        return this.minBlood;
    }

    public void setMinBlood(String minBlood) {
        this.minBlood = minBlood;
    }


    public String getAvgBlood() {
        return this.avgBlood;
    }

    public void setAvgBlood(String avgBlood) {
        this.avgBlood = avgBlood;
    }

    public int getAvgOxygen() {
        return this.avgOxygen;
    }

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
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

    public int getAvgBloodFz() {
        return this.avgBloodFz;
    }

    public void setAvgBloodFz(int avgBloodFz) {
        this.avgBloodFz = avgBloodFz;
    }

    public int getAvgBloodSs() {
        return this.avgBloodSs;
    }

    public void setAvgBloodSs(int avgBloodSs) {
        this.avgBloodSs = avgBloodSs;
    }

    public int getMaxOxygen() {
        return this.maxOxygen;
    }

    public void setMaxOxygen(int maxOxygen) {
        this.maxOxygen = maxOxygen;
    }

    public int getMinOxygen() {
        return this.minOxygen;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    /**
     * Reads the same field as isUploaded, so the two getters always agree.
     */
    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }


}
