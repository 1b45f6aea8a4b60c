/*
 * Plain holder of ten int settings. It has an empty constructor, a full constructor taking the
 * values in field order, and a getter and setter for each field. Nothing is checked or derived
 * here, so ranges and month numbering are up to the code that fills and reads it. An object made
 * with the empty constructor holds 0 in every field until its setters are called.
 */
package com.jalbebex.android.views.calendarview.bean;

/**
 * The user's menstrual settings: last period start, cycle and duration, and the months the calendar
 * shows; table PRE_MENSTRUAL.
 */
public class PreMenstrual {

    /**
     * Year, month and day of the last period start are kept as separate ints, never combined into
     * a date here.
     */
    private int startMenstrualYear;
    private int startMenstrualMonth;
    private int startMenstrualDay;
    /**
     * Cycle and duration are stored as given; nothing checks that the duration fits within the
     * cycle.
     */
    private int menstrualCycle;
    private int menstrualDuration;
    /**
     * Held separately from menstrualDuration; neither is derived from the other.
     */
    private int defultDuration;
    /**
     * These four fields give the calendar range as start year and month through end year and
     * month; nothing checks that the end falls after the start.
     */
    private int calendarStartYear;
    private int calendarStartMonthr;
    private int calendarEndYear;
    private int calendarEndMonth;

    public PreMenstrual() {
    }

    /**
     * All ten parameters are int, so arguments passed in the wrong order still compile and are
     * stored as given.
     */
    public PreMenstrual(int startMenstrualYear, int startMenstrualMonth, int startMenstrualDay,
            int menstrualCycle, int menstrualDuration, int defultDuration, int calendarStartYear,
            int calendarStartMonthr, int calendarEndYear, int calendarEndMonth) {
        this.startMenstrualYear = startMenstrualYear;
        this.startMenstrualMonth = startMenstrualMonth;
        this.startMenstrualDay = startMenstrualDay;
        this.menstrualCycle = menstrualCycle;
        this.menstrualDuration = menstrualDuration;
        this.defultDuration = defultDuration;
        this.calendarStartYear = calendarStartYear;
        this.calendarStartMonthr = calendarStartMonthr;
        this.calendarEndYear = calendarEndYear;
        this.calendarEndMonth = calendarEndMonth;
    }

    public int getStartMenstrualYear() {
        return this.startMenstrualYear;
    }

    public void setStartMenstrualYear(int startMenstrualYear) {
        this.startMenstrualYear = startMenstrualYear;
    }

    public int getStartMenstrualMonth() {
        return this.startMenstrualMonth;
    }

    public void setStartMenstrualMonth(int startMenstrualMonth) {
        this.startMenstrualMonth = startMenstrualMonth;
    }

    public int getStartMenstrualDay() {
        return this.startMenstrualDay;
    }

    public void setStartMenstrualDay(int startMenstrualDay) {
        this.startMenstrualDay = startMenstrualDay;
    }

    public int getMenstrualCycle() {
        return this.menstrualCycle;
    }

    public void setMenstrualCycle(int menstrualCycle) {
        this.menstrualCycle = menstrualCycle;
    }

    public int getMenstrualDuration() {
        return this.menstrualDuration;
    }

    public void setMenstrualDuration(int menstrualDuration) {
        this.menstrualDuration = menstrualDuration;
    }

    public int getDefultDuration() {
        return this.defultDuration;
    }

    public void setDefultDuration(int defultDuration) {
        this.defultDuration = defultDuration;
    }

    public int getCalendarStartYear() {
        return this.calendarStartYear;
    }

    public void setCalendarStartYear(int calendarStartYear) {
        this.calendarStartYear = calendarStartYear;
    }

    /**
     * The getter and setter keep the field's name, calendarStartMonthr, unchanged.
     */
    public int getCalendarStartMonthr() {
        return this.calendarStartMonthr;
    }

    public void setCalendarStartMonthr(int calendarStartMonthr) {
        this.calendarStartMonthr = calendarStartMonthr;
    }

    public int getCalendarEndYear() {
        return this.calendarEndYear;
    }

    public void setCalendarEndYear(int calendarEndYear) {
        this.calendarEndYear = calendarEndYear;
    }

    public int getCalendarEndMonth() {
        return this.calendarEndMonth;
    }

    public void setCalendarEndMonth(int calendarEndMonth) {
        this.calendarEndMonth = calendarEndMonth;
    }
}
