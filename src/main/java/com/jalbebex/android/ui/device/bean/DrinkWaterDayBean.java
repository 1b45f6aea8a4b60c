/*
 * Plain record with no logic: values go in through the full constructor or the setters and come
 * back unchanged from the getters.
 */
package com.jalbebex.android.ui.device.bean;

/**
 * Water drunk on one day (ml); table DRINK_WATER_DAY_BEAN. reMark holds the chart label of a summed
 * row.
 */
public class DrinkWaterDayBean {

    /**
     * A boxed Long, so unlike the other numbers it can be null, as it is after the no-argument
     * constructor.
     */
    private Long id;
    private int year;
    private int month;
    private int day;
    private int water;
    private long data;
    /**
     * Null unless it is set by the full constructor or by setReMark.
     */
    private String reMark;

    public DrinkWaterDayBean() {
    }

    /**
     * Takes the columns in field order; the four leading ints are easy to swap, and passing month
     * for day compiles without complaint.
     */
    public DrinkWaterDayBean(Long id, int year, int month, int day, int water, long data,
            String reMark) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.water = water;
        this.data = data;
        this.reMark = reMark;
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

    public String getReMark() {
        return this.reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }
}
