/*
 * Carries one coming day's forecast as three ints; only the icon code has a setter, while the two
 * temperatures have getters alone.
 */
package com.jalbebex.android.model.bean;

/**
 * The weather of one coming day: its icon code and lowest and highest temperature.
 */
public class WeatherNext {

    private int iconDay;
    private int temp_min;
    private int temp_max;

    public int getIconDay() {
        return iconDay;
    }

    public void setIconDay(int iconDay) {
        this.iconDay = iconDay;
    }

    public int getTemp_min() {
        return temp_min;
    }

    public int getTemp_max() {
        return temp_max;
    }
}
