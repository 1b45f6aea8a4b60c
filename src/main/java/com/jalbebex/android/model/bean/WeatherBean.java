/*
 * Mutable weather record whose state, unit and type start at fixed defaults and which can nest
 * further WeatherBean entries in a list.
 */
package com.jalbebex.android.model.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeatherBean {
    public int state = 1;
    public int tempUnit = 0;
    public int weatherType = 1;//TODO 此处应该根据现有天气取枚举值
    public List<WeatherBean> weatherBeans = new ArrayList<>();

    public int currentTemp;


    public WeatherBean() {
        // Seeded from a new Random, so the temperature is 20 to 29 inclusive, because nextInt(10)
        // yields 0 to 9.
        currentTemp = new Random().nextInt(10) + 20;
    }

    @Override
    public String toString() {
        // Nested beans print recursively through the list's own toString.
        return "WeatherBean{" +
                "state=" + state +
                ", tempUnit=" + tempUnit +
                ", weatherType=" + weatherType +
                ", currentTemp=" + currentTemp +
                ", weatherBeans=" + weatherBeans +
                '}';
    }
}
