/*
 * Holds a daily time window as start and end hour and minute, a light time, an on/off switch and a
 * packed int. The packed int has no setter and is rebuilt only by setEffectiveOnOff, so it reads 0
 * until that setter runs. No setter checks ranges.
 */
package com.jalbebex.android.model.bean;

/**
 * 抬腕设置实体类
 */

public class UpHander {


    //有效开始时段（时）
    private int effectiveStartHour;
    //有效开始时段（分）
    private int effectiveStartMinute;
    //有效结束时段（时）
    private int effectiveEndHour;
    //有效结束时段（分）
    private int effectiveEndMinute;
    //点亮时间（秒）
    private int lightTime;
    private boolean effectiveOnOff;//true为开关打开，false为开关关闭

    //有效重复周期
    private int effectiveRepetitions;

    public int getEffectiveStartHour() {
        return effectiveStartHour;
    }

    public void setEffectiveStartHour(int effectiveStartHour) {
        this.effectiveStartHour = effectiveStartHour;
    }

    public int getEffectiveStartMinute() {
        return effectiveStartMinute;
    }

    public void setEffectiveStartMinute(int effectiveStartMinute) {
        this.effectiveStartMinute = effectiveStartMinute;
    }

    public int getEffectiveEndHour() {
        return effectiveEndHour;
    }

    public void setEffectiveEndHour(int effectiveEndHour) {
        this.effectiveEndHour = effectiveEndHour;
    }

    public int getEffectiveEndMinute() {
        return effectiveEndMinute;
    }

    public void setEffectiveEndMinute(int effectiveEndMinute) {
        this.effectiveEndMinute = effectiveEndMinute;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public boolean isEffectiveOnOff() {
        return effectiveOnOff;
    }

    public void setEffectiveOnOff(boolean effectiveOnOff) {
        // Recomputed before the flag is stored; setting the switch is the only way this value
        // changes.
        effectiveRepetitions = toByte(effectiveOnOff);
        this.effectiveOnOff = effectiveOnOff;
    }

    /**
     * Packs the switch into bit 0 and seven per-slot flags into bits 1 to 7, slot i adding 1 << (i
     * + 1); for example a chosen slot 2 would add 8. With every slot false, the result is 1 for
     * true and 0 for false.
     */
    private int toByte(boolean value) {
        boolean[] chooseList = new boolean[]{false, false, false, false, false, false, false};

        int result = 0;
        for (int i = 0; i < 7; i++) {
            if (chooseList[i])
                result += 1 << (i + 1);
        }

        //保存开关状态
        if (value)
            result += 1;

        return result;
    }

    public int getEffectiveRepetitions() {
        return effectiveRepetitions;
    }
}
