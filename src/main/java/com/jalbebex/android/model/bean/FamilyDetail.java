/*
 * Read-only: every field has only a getter, and each value is used as received.
 */
package com.jalbebex.android.model.bean;

/**
 * Reply of family/detail: one day of a family member. Durations: sport in seconds, sleep in minutes;
 * temperatures in hundredths of a degree Celsius; 0 means no data.
 */
public class FamilyDetail {

    private int steps;
    private int sportType;
    /**
     * Seconds: 5400 is 90 minutes.
     */
    private int sportDuration;
    /**
     * Minutes: 450 is 7 hours 30 minutes.
     */
    private int sleepDuration;
    /**
     * Lowest and highest heart rate of the day; 0 in either means no reading.
     */
    private int minHR;
    private int maxHR;
    private int minBO;
    private int maxBO;
    /**
     * Hundredths of a degree: 3650 is 36.50 °C.
     */
    private int minTemp;
    private int maxTemp;
    /**
     * Average systolic and diastolic pressure, 0 when there is none.
     */
    private int avgSBP;
    private int avgDBP;

    public int getSteps() {
        return steps;
    }

    public int getSportType() {
        return sportType;
    }

    public int getSportDuration() {
        return sportDuration;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public int getMinHR() {
        return minHR;
    }

    public int getMaxHR() {
        return maxHR;
    }

    public int getMinBO() {
        return minBO;
    }

    public int getMaxBO() {
        return maxBO;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getAvgSBP() {
        return avgSBP;
    }

    public int getAvgDBP() {
        return avgDBP;
    }
}
