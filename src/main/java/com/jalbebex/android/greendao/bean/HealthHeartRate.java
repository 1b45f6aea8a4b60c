/*
 * Holds one row of per-day heart-rate figures as a plain mutable object. The all-arguments
 * constructor copies each value into its field, each getter returns its field unchanged, and each
 * setter overwrites it. No method computes, checks or links any value, so averages, extremes, zone
 * minutes and thresholds are stored exactly as the caller gives them. The upload flag, device
 * address and user id sit beside the readings, so one instance carries every value a stored row
 * holds.
 */
package com.jalbebex.android.greendao.bean;

/**
 * Heart-rate summary of one day: resting rate, zone thresholds and minutes, averages and extremes;
 * table HEALTH_HEART_RATE.
 */
public class HealthHeartRate {

    /**
     * Starts false in an instance from the no-argument constructor. Only setIsUploaded or the full
     * constructor changes it.
     */
    private boolean isUploaded;
    private String macAddress;
    /**
     * year, month and day are kept apart from the long date field, and nothing in this class keeps
     * the two in agreement. A caller that changes one must change the other itself.
     */
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int silentHeart;
    /**
     * The three thresholds and the three minute counts below are independent ints. No ordering
     * among the thresholds is checked here, and no total of minutes is derived.
     */
    private int burn_fat_threshold;
    private int aerobic_threshold;
    private int limit_threshold;
    private int burn_fat_mins;
    private int aerobic_mins;
    private int limit_mins;
    /**
     * The field name starts with a capital letter, so the constructor parameter of the same name
     * shadows it and the assignment needs this.UserMaxHr. Its accessors are getUserMaxHr and
     * setUserMaxHr.
     */
    private int UserMaxHr;
    private int avgHr;
    private int avgDayHr;
    private int maxHr;
    private int minHr;
    private long date;
    private String userId;
    /**
     * May be null. Nothing here replaces a null with an empty value.
     */
    private String remark;
    /**
     * fz, ss and oxygen are plain ints that change only through the constructor or their setters.
     */
    private int fz;
    private int ss;
    private int oxygen;

    /**
     * Leaves every int and the long at 0, isUploaded false and both Strings null until the setters
     * run.
     */
    public HealthHeartRate() {
    }

    /**
     * Arguments are taken in field order and copied without checks. Most are ints in a long row,
     * so a call that swaps two of them, for example burn_fat_mins and aerobic_mins, still compiles
     * and stores wrong values. Adding or reordering a parameter changes every positional call.
     */
    public HealthHeartRate(boolean isUploaded, String macAddress, int year, int month, int day,
            int startTime, int silentHeart, int burn_fat_threshold, int aerobic_threshold,
            int limit_threshold, int burn_fat_mins, int aerobic_mins, int limit_mins, int UserMaxHr,
            int avgHr, int avgDayHr, int maxHr, int minHr, long date, String userId, String remark,
            int fz, int ss, int oxygen) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHeart = silentHeart;
        this.burn_fat_threshold = burn_fat_threshold;
        this.aerobic_threshold = aerobic_threshold;
        this.limit_threshold = limit_threshold;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        this.UserMaxHr = UserMaxHr;
        this.avgHr = avgHr;
        this.avgDayHr = avgDayHr;
        this.maxHr = maxHr;
        this.minHr = minHr;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.fz = fz;
        this.ss = ss;
        this.oxygen = oxygen;
    }

    /**
     * Named getIsUploaded rather than isUploaded, matching the field, so the JavaBeans property
     * name stays isUploaded. Renaming it changes that property name.
     */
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

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSilentHeart() {
        return this.silentHeart;
    }

    public void setSilentHeart(int silentHeart) {
        this.silentHeart = silentHeart;
    }

    public int getBurn_fat_threshold() {
        return this.burn_fat_threshold;
    }

    public void setBurn_fat_threshold(int burn_fat_threshold) {
        this.burn_fat_threshold = burn_fat_threshold;
    }

    public int getAerobic_threshold() {
        return this.aerobic_threshold;
    }

    public void setAerobic_threshold(int aerobic_threshold) {
        this.aerobic_threshold = aerobic_threshold;
    }

    public int getLimit_threshold() {
        return this.limit_threshold;
    }

    public void setLimit_threshold(int limit_threshold) {
        this.limit_threshold = limit_threshold;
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

    public int getUserMaxHr() {
        return this.UserMaxHr;
    }

    public void setUserMaxHr(int UserMaxHr) {
        this.UserMaxHr = UserMaxHr;
    }

    public int getAvgHr() {
        return this.avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public int getAvgDayHr() {
        return this.avgDayHr;
    }

    public void setAvgDayHr(int avgDayHr) {
        this.avgDayHr = avgDayHr;
    }

    public int getMaxHr() {
        return this.maxHr;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public int getMinHr() {
        return this.minHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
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

    public int getFz() {
        return this.fz;
    }

    public void setFz(int fz) {
        this.fz = fz;
    }

    public int getSs() {
        return this.ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public int getOxygen() {
        return this.oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }
}
