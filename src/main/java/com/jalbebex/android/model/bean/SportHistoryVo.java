/*
 * Public-field container for sport history: a date and total time string, HealthActivity lists,
 * month groups as HealthMonthActivity, and date labels. Every list starts empty.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.greendao.bean.HealthActivity;

import java.util.ArrayList;
import java.util.List;

public class SportHistoryVo {
     public String date;
     public String totalTime;//总时长
     public List<HealthActivity> datas=new ArrayList<>();
     public List<HealthMonthActivity> monthDatas=new ArrayList<>();
     public List<HealthActivity> allDatas=new ArrayList<>();//所有年的数据


     public List<String> dates=new ArrayList<>();
}
