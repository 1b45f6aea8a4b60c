/*
 * Plain record with no logic: each drink's date, time and amount go in through the full
 * constructor or the setters and come back unchanged.
 */
package com.jalbebex.android.ui.device.bean;

/**
 * One drink of water (ml) at a time of day; table DRINK_WATER_DAY_ITEM.
 */
public class DrinkWaterDayItem {

    /**
     * A boxed Long, so it can be null, as it is after the no-argument constructor; every other
     * field defaults to zero.
     */
    private Long id;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minuter;
    /**
     * Held as an int, so a single drink is always a whole number of ml.
     */
    private int water;
    private long data;

    public DrinkWaterDayItem() {
    }

    /**
     * Arguments follow field order, and all but id and data are ints, so swapping hour and minuter
     * or day and hour compiles silently; keep the order exact.
     */
    public DrinkWaterDayItem(Long id, int year, int month, int day, int hour, int minuter,
            int water, long data) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minuter = minuter;
        this.water = water;
        this.data = data;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getWater() {
        return this.water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public long getData() {
        return this.data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
