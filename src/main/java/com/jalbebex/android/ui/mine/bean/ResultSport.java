/*
 * Plain holder for one downloaded workout: summary numbers plus four series kept as raw
 * comma-separated strings. Nothing here splits, parses or checks them, so callers own that work; a
 * missing string stays null and a missing number stays 0.
 */
package com.jalbebex.android.ui.mine.bean;

/**
 * A workout downloaded from the backend. dateTime is "yyyy-MM-dd HH:mm:ss", pace in seconds per km,
 * the *Arr fields are comma-separated lists (coordinates as "lat|lon").
 */
public class ResultSport {

    /**
     * Callers parse this with the yyyy-MM-dd HH:mm:ss pattern; no format is stated for updateTime.
     */
    private String dateTime;
    private String updateTime;
    private int sportType;
    private int duration;
    private int step;
    private int heartRate;
    private int calories;
    private int distance;
    private int deviceType;
    /**
     * Seconds per km: 330 means 5 min 30 s per km, and a 0 cannot be told apart from no pace
     * supplied.
     */
    private int pace;
    /**
     * Split on commas for one value per entry, so "300,310,295" gives three paces; with
     * String.split an empty string still yields one empty entry, not none.
     */
    private String paceArr;
    private String stepArr;
    private String heartRateArr;
    /**
     * Each comma-separated entry is one point written lat|lon, so "1.5|2.5,1.6|2.5" is two points;
     * the bar must be escaped when it is used in a regex split.
     */
    private String coordinateArr;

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

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public String getPaceArr() {
        return paceArr;
    }

    public void setPaceArr(String paceArr) {
        this.paceArr = paceArr;
    }

    public String getStepArr() {
        return stepArr;
    }

    public void setStepArr(String stepArr) {
        this.stepArr = stepArr;
    }

    public String getHeartRateArr() {
        return heartRateArr;
    }

    public void setHeartRateArr(String heartRateArr) {
        this.heartRateArr = heartRateArr;
    }

    public String getCoordinateArr() {
        return coordinateArr;
    }

    public void setCoordinateArr(String coordinateArr) {
        this.coordinateArr = coordinateArr;
    }
}
