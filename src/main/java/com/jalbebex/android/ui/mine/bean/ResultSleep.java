/*
 * Carries one sleep record as a mutable bean: date and update time strings, five int stage
 * durations (awake, deep, light, begin, REM) and a details string. Accessors only store and return
 * fields, so nothing here sums the durations or checks them against each other or against the
 * times.
 */
package com.jalbebex.android.ui.mine.bean;

public class ResultSleep {

    private String dateTime;
    private String updateTime;

    private int awakeDuration;
    private int deepDuration;
    private int lightDuration;
    private int beginDuration;
    private int remDuration;
    /**
     * Kept as one opaque string; this class never parses or validates it.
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

    public int getAwakeDuration() {
        return awakeDuration;
    }

    public void setAwakeDuration(int awakeDuration) {
        this.awakeDuration = awakeDuration;
    }

    public int getDeepDuration() {
        return deepDuration;
    }

    public void setDeepDuration(int deepDuration) {
        this.deepDuration = deepDuration;
    }

    public int getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(int lightDuration) {
        this.lightDuration = lightDuration;
    }

    public int getBeginDuration() {
        return beginDuration;
    }

    public void setBeginDuration(int beginDuration) {
        this.beginDuration = beginDuration;
    }

    public int getRemDuration() {
        return remDuration;
    }

    public void setRemDuration(int remDuration) {
        this.remDuration = remDuration;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
