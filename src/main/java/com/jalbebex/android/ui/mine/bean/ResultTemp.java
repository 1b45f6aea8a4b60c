/*
 * Plain holder for one downloaded day of temperature, kept unconverted; the getters return exactly
 * what the setters stored.
 */
package com.jalbebex.android.ui.mine.bean;

/**
 * A day of temperature downloaded from the backend. avg and the details ("HH:mm|value") are in
 * hundredths of a degree.
 */
public class ResultTemp {

    private String dateTime;
    private String updateTime;
    /**
     * Hundredths of a degree: 3652 is 36.52, so divide by 100.0 rather than 100 to keep the
     * fraction.
     */
    private int avg;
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

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
