/*
 * Gathers one device's settings in public fields: alarms, app notifications, call, message and
 * music toggles, goal, display state, long-sit and sleep-time beans, temperature switches,
 * heart-rate interval, blood-pressure values and a call number.
 */
package com.jalbebex.android.model.bean;

import java.util.List;

public class DeviceConfig {
    public List<Alarm> alarms;


    /**
     * notice, goal, deviceState, longSitBean, sleepTimeBean, interval and bpValue are built with
     * the config, so a fresh instance never has them null; alarms, bleDeviceList and the strings
     * start null.
     */
    public AppNotice notice = new AppNotice(); // app 消息通知
    public boolean isTestTime;
    public boolean isMessage;//短信
    public boolean isCall; //电话打入
    public boolean isMusic; //控制音乐
    public String musicPackageName;
    public String musicAppName;

    public Goal goal = new Goal(); //运动目标
    public boolean isDisturbMode; //勿扰模式
    /**
     * Holds a single BLEDevice, not a collection.
     */
    public BLEDevice bleDeviceList; //当前设备信息
    public DeviceState deviceState = new DeviceState();
    public LongSitBean longSitBean = new LongSitBean();
    public SleepTimeBean sleepTimeBean = new SleepTimeBean();
    public boolean isTemp;
    public boolean isTempTest;
    public HeartRateInterval interval = new HeartRateInterval();
    public BPValue bpValue = new BPValue();
    public String callNumber;
    public boolean isFindPhone;//查找手机

    /**
     * isDisturbMode and every field after sleepTimeBean, such as isTemp, interval, bpValue,
     * callNumber and isFindPhone, do not show in this string.
     */
    @Override
    public String toString() {
        return "DeviceConfig{" +
                "alarms=" + alarms +
                ", notice=" + notice +
                ", isTestTime=" + isTestTime +
                ", isMessage=" + isMessage +
                ", isCall=" + isCall +
                ", isMusic=" + isMusic +
                ", musicPackageName='" + musicPackageName + '\'' +
                ", musicAppName='" + musicAppName + '\'' +
                ", goal=" + goal +
                ", bleDeviceList=" + bleDeviceList +
                ", deviceState=" + deviceState +
                ", longSitBean=" + longSitBean +
                ", sleepTimeBean=" + sleepTimeBean +
                '}';
    }
}
