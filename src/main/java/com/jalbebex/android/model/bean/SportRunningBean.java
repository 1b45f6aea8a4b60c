/*
 * Public-field snapshot of a running session. Its string values start at "0" and pace at 0'00",
 * and it also holds a percent, a signal value, a percent text, and references to a HealthActivity
 * and a LatLngBean.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.greendao.bean.HealthActivity;

public class SportRunningBean {
     public String duration = "0";
     public String heartRate = "0";
     public String calorie = "0";
     public String distance = "0";
     public String pace = "0'00\"";
     public float percent;
     public int signalValue;
     public String precentText;
     public HealthActivity healthActivity;
     public LatLngBean latLngBean;
     /**
      * toString leaves out signalValue, healthActivity and latLngBean.
      */
     @Override
     public String toString() {
          return "SportRunningBean{" +
                  "duration='" + duration + '\'' +
                  ", heartRate='" + heartRate + '\'' +
                  ", calorie='" + calorie + '\'' +
                  ", distance='" + distance + '\'' +
                  ", pace='" + pace + '\'' +
                  ", percent=" + percent +
                  ", precentText='" + precentText + '\'' +
                  '}';
     }
}
