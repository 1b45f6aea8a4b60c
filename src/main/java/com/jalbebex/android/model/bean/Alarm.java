/*
 * A mutable alarm record that is handed around whole; being Serializable, it can be put into an
 * Intent or Bundle.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;

/**
 * An alarm as the alarm screens edit it: time, type, on/off and the seven repeat days. A new alarm
 * is on and does not repeat.
 */
public class Alarm implements Serializable {

    /**
     * A fixed id keeps serialized alarms readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private int alarmHour;
    private int alarmMinute;
    private int alarmType;
    private boolean on_off = true;
    /**
     * Seven flags, all false by default.
     */
    private boolean[] weekRepeat = new boolean[7];

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public boolean getOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }

    /**
     * Returns the live array, not a copy, so writing into it changes this alarm.
     */
    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through this alarm.
     */
    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }
}
