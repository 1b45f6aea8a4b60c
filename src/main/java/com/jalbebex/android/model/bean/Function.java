/*
 * Flat table of public int feature flags, one for each device function, app function or display
 * language, with each flag starting at 1. There are no methods, so callers read and assign the
 * fields directly.
 */
package com.jalbebex.android.model.bean;

public class Function {
     /**
      * Every field starts at the same value, 1, so a new instance reports each flag with that
      * value until a caller overwrites it.
      */
     public int appUpdate=1;
     public int OTAupdate=1;
     public int bidSearch=1;
     public int gar=1;
     public int photograph=1;
     public int music=1;
     public int lightupWrist=1; //抬腕亮屏
     public int sReminder=1;//静坐提醒
     public int alarmClock=1;//闹钟
     public int hriaeWarning=1;
     public int resetBracelet=1;//恢复出厂设置
     public int timingMS=1;
     public int socialReminder=1;//社交提醒
     public int messageSwitch=1;
     public int hangUpphone=1;
     public int answerphone=1;
     public int familyCall=1;
     public int quickReply=1;
     public int stRecords=1;

     public int chinese=1;
     public int english=1;
     public int french=1;
     public int german=1;
     public int italian=1;
     public int japanese=1;
     public int spain=1;

     public int timeSys=1;//时间单位
     public int heartRate=1;//实时心率
     public int bloodpre=1;//血压
     public int bloodoxy=1;//血氧
     public int ecg=1;//是否支持心电检测功能
     public int watchNum=1;//是否支持表盘个数
     public int sleepMonitor=1;//睡眠监测
     public int weatherf=1;//天气


}
