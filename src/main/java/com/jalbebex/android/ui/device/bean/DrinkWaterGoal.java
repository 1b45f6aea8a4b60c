/*
 * Plain holder for one reminder: name, hour and minuter are set by the constructor or the setters
 * and read back unchanged, with no range check.
 */
package com.jalbebex.android.ui.device.bean;

/**
 * One drink-water reminder time of the watch; table DRINK_WATER_GOAL.
 */
public class DrinkWaterGoal {

    private String name;
    private int hour;
    private int minuter;

    public DrinkWaterGoal() {
    }

    /**
     * Takes hour before minuter; both are ints, so a swap compiles without error.
     */
    public DrinkWaterGoal(String name, int hour, int minuter) {
        this.name = name;
        this.hour = hour;
        this.minuter = minuter;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinuter() {
        return this.minuter;
    }

    public void setMinuter(int minuter) {
        this.minuter = minuter;
    }
}
