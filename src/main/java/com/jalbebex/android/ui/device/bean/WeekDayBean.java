/*
 * Holds a weekday name and a selected flag. Both are set together through the only constructor and
 * can be changed later with plain setters.
 */
package com.jalbebex.android.ui.device.bean;

public class WeekDayBean {

    private String weekDayName;
    private boolean isSelect;

    public WeekDayBean(String weekDayName, boolean isSelect) {
        this.weekDayName = weekDayName;
        this.isSelect = isSelect;
    }

    public String getWeekDayName() {
        return weekDayName;
    }

    public void setWeekDayName(String weekDayName) {
        this.weekDayName = weekDayName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
