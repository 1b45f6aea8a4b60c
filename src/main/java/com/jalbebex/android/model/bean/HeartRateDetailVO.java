/*
 * Public-field container for heart rate detail data: a date string, a MainVO, HealthHeartRate
 * lists, per-item readings, date labels, and average, maximum and minimum values.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.views.MainVO;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDetailVO {
     public String date;
     public MainVO mainVO;
     /**
      * Unlike the other lists, datas starts null and must be assigned before use.
      */
     public List<HealthHeartRate> datas;
     public List<HealthHeartRate> healthSportList=new ArrayList<>();
     public List<HealthHeartRate> allDatas=new ArrayList<>();
     public List<HealthHeartRateItem> items=new ArrayList<>();
     public int avgValue;
     public int maxValue;
     public int minValue=0;
     public List<String> dates=new ArrayList<>();
}
