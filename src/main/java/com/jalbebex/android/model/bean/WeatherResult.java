/*
 * Carries the current temperature and condition code as ints with getters only; neither field has
 * a setter.
 */
package com.jalbebex.android.model.bean;

/**
 * The weather now: temperature and condition code.
 */
public class WeatherResult {

    private int temp;
    private int weatherConditionCode;

    public int getTemp() {
        return temp;
    }

    public int getWeatherConditionCode() {
        return weatherConditionCode;
    }
}
