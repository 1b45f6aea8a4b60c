/*
 * Pairs a current WeatherResult with a list of WeatherNext entries; both start null, and the
 * setter stores the list reference it is given.
 */
package com.jalbebex.android.model.bean;

import java.util.List;

public class WeatherThreeDays {
    private WeatherResult now;
    private List<WeatherNext> daily;

    public WeatherResult getNow() {
        return now;
    }

    public void setNow(WeatherResult now) {
        this.now = now;
    }

    public List<WeatherNext> getDaily() {
        return daily;
    }

    public void setDaily(List<WeatherNext> daily) {
        this.daily = daily;
    }
}
