/*
 * Holds device display and format settings as plain ints with defaults: brightness 100, screen
 * time 5, theme 1, language 1, and 0 for unit, timeFormat and upHander.
 */
package com.jalbebex.android.model.bean;

public class DeviceState {
    public int screenLight = 100; // 屏幕亮度
    public int screenTime = 5;// 息屏时间
    public int theme = 1;  // 主题
    public int language = 1;       // 语言
    public int unit = 0;             // 单位
    public int timeFormat = 0;       // 时间格式
    public int upHander = 0;   //抬腕亮屏
    public int handHabits;

    /**
     * handHabits starts at 0 and does not show in this string.
     */
    @Override
    public String toString() {
        return "DeviceState{" +
                "screenLight=" + screenLight +
                ", screenTime=" + screenTime +
                ", theme=" + theme +
                ", language=" + language +
                ", unit=" + unit +
                ", timeFormat=" + timeFormat +
                ", upHander=" + upHander +
                '}';
    }
}
