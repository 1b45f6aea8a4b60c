/*
 * Plain holder for one day's downloaded heart-rate, blood-oxygen or blood-pressure summary. Every
 * field is only stored and returned through its getter and setter, with no parsing, checking or
 * unit conversion. The details string is kept raw for callers to split.
 */
package com.jalbebex.android.ui.mine.bean;

/**
 * A day of heart rate, blood oxygen or blood pressure downloaded from the backend (max/min/avg, or the
 * DBP/SBP values for blood pressure), with its details.
 */
public class ResultHeart {

    /**
     * String fields left unset stay null, so getDetails and both time getters can return null.
     */
    private String dateTime;
    private String updateTime;
    /**
     * Int fields left unset stay 0 by Java default, so a 0 here cannot be told apart from a value
     * that was never supplied; the same holds for the DBP and SBP fields.
     */
    private int max;
    private int min;
    private int avg;
    private int maxDBP;
    private int minDBP;
    private int avgDBP;
    private int maxSBP;
    private int minSBP;
    private int avgSBP;
    private String details;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getMaxDBP() {
        return maxDBP;
    }

    public void setMaxDBP(int maxDBP) {
        this.maxDBP = maxDBP;
    }

    public int getMinDBP() {
        return minDBP;
    }

    public void setMinDBP(int minDBP) {
        this.minDBP = minDBP;
    }

    public int getAvgDBP() {
        return avgDBP;
    }

    public void setAvgDBP(int avgDBP) {
        this.avgDBP = avgDBP;
    }

    public int getMaxSBP() {
        return maxSBP;
    }

    public void setMaxSBP(int maxSBP) {
        this.maxSBP = maxSBP;
    }

    public int getMinSBP() {
        return minSBP;
    }

    public void setMinSBP(int minSBP) {
        this.minSBP = minSBP;
    }

    public int getAvgSBP() {
        return avgSBP;
    }

    public void setAvgSBP(int avgSBP) {
        this.avgSBP = avgSBP;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
