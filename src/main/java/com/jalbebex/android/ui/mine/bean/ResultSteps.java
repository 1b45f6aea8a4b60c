/*
 * Plain holder for one downloaded day of steps: daily totals plus a raw details string, stored and
 * returned unchanged with no parsing or checks.
 */
package com.jalbebex.android.ui.mine.bean;

/**
 * A day of steps downloaded from the backend. details: "HH:mm|x|steps|distance|calories" entries joined
 * by commas.
 */
public class ResultSteps {

    private String dateTime;
    private String updateTime;
    private int step;
    private int distance;
    private int calories;
    /**
     * Each comma-separated entry holds five bar-separated fields in the order time, x, steps,
     * distance, calories. Nothing here checks that the entries add up to the daily totals.
     */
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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
