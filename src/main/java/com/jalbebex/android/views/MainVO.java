/*
 * Plain public-field holder for one day's main-screen figures: temperature, sport, sleep, heart
 * rate, water and weight. The hour, minute and heart-rate strings start as "0" and sportType as
 * empty, while the object fields stay null until a caller assigns them.
 */
package com.jalbebex.android.views;

import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.ui.main.bean.WeightData;

public class MainVO {
    public TempDayInfo tempDayInfo;
    public int sportTotalTime;
    public String sportHour = "0";
    public String sportMin = "0";
    public String sleepHour = "0";
    public String sleepMin = "0";
    public String sportType = "";
    public HealthSport healthSport;
    public HealthSleep healthSleep;
    public HealthHeartRate healthHeartRate;
    public String heartRate = "0";
    public int waterTotal;
    public String date;
    public WeightData weightData;
}
