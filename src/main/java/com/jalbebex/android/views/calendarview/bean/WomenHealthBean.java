/*
 * Holds what was recorded for one calendar day, and the view uses it for both stored records and
 * tapped days. The fourteen-argument constructor sets every stored field but never solarYear,
 * solarMonth or solarDay, which only their setters fill. CalendarView reads year, month and day to
 * key its cache, and picks each day's marks from isMenstrual, isPregnancy, isStartData, makeLove
 * and solarDate. For a tapped day it fills the date fields and solarDate itself and leaves all the
 * others unset.
 */
package com.jalbebex.android.views.calendarview.bean;

/**
 * One day of the women's health calendar: period flags (1 = yes) and the ratings and notes entered
 * for it; table WOMEN_HEALTH_BEAN. solarYear/solarMonth/solarDay are the day a calendar cell
 * shows (not stored).
 */
public class WomenHealthBean {

    /**
     * Boxed so it can be null; the no-argument constructor leaves it null, and the beans
     * CalendarView builds for a tap never set it.
     */
    private Long id;
    /**
     * Month runs 1 to 12 and day 1 to 31, as in CalendarUtil; CalendarView queries stored records
     * by year and month and keys them by year * 10000 + month * 100 + day.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Milliseconds; CalendarView draws a period day as predicted when this is later than the
     * current time, and gives a tapped day local midnight from CalendarUtil.dateToMillis.
     */
    private long solarDate;
    /**
     * CalendarView draws the period circle only when this equals 1; any other value counts as no
     * period.
     */
    private int isMenstrual;
    /**
     * A value of 1 makes CalendarView draw the day number in bold.
     */
    private int isStartData;
    private int isSystem;
    /**
     * A value of 1 on a day that is not a period day colours the day number in the fertile colour.
     */
    private int isPregnancy;
    private int dysmenorrhea;
    private int flow;
    /**
     * Any value above zero adds the small dot under the day.
     */
    private int makeLove;
    private int mood;
    private String symptom;

    /**
     * Not passed through the constructor, so records built by it keep 0 here until the setters are
     * called.
     */
    private int solarYear;
    private int solarMonth;
    private int solarDay;

    public WomenHealthBean() {
    }

    /**
     * Sets every stored field; solarYear, solarMonth and solarDay keep their default 0.
     */
    public WomenHealthBean(Long id, int year, int month, int day, long solarDate, int isMenstrual,
            int isStartData, int isSystem, int isPregnancy, int dysmenorrhea, int flow,
            int makeLove, int mood, String symptom) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.solarDate = solarDate;
        this.isMenstrual = isMenstrual;
        this.isStartData = isStartData;
        this.isSystem = isSystem;
        this.isPregnancy = isPregnancy;
        this.dysmenorrhea = dysmenorrhea;
        this.flow = flow;
        this.makeLove = makeLove;
        this.mood = mood;
        this.symptom = symptom;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getSolarDate() {
        return this.solarDate;
    }

    public void setSolarDate(long solarDate) {
        this.solarDate = solarDate;
    }

    public int getIsMenstrual() {
        return this.isMenstrual;
    }

    public void setIsMenstrual(int isMenstrual) {
        this.isMenstrual = isMenstrual;
    }

    public int getIsStartData() {
        return this.isStartData;
    }

    public void setIsStartData(int isStartData) {
        this.isStartData = isStartData;
    }

    public int getIsSystem() {
        return this.isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public int getIsPregnancy() {
        return this.isPregnancy;
    }

    public void setIsPregnancy(int isPregnancy) {
        this.isPregnancy = isPregnancy;
    }

    public int getDysmenorrhea() {
        return this.dysmenorrhea;
    }

    public void setDysmenorrhea(int dysmenorrhea) {
        this.dysmenorrhea = dysmenorrhea;
    }

    public int getFlow() {
        return this.flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public int getMakeLove() {
        return this.makeLove;
    }

    public void setMakeLove(int makeLove) {
        this.makeLove = makeLove;
    }

    public int getMood() {
        return this.mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public String getSymptom() {
        return this.symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public int getSolarYear() {
        return solarYear;
    }

    public void setSolarYear(int solarYear) {
        this.solarYear = solarYear;
    }

    public int getSolarMonth() {
        return solarMonth;
    }

    public void setSolarMonth(int solarMonth) {
        this.solarMonth = solarMonth;
    }

    public int getSolarDay() {
        return solarDay;
    }

    public void setSolarDay(int solarDay) {
        this.solarDay = solarDay;
    }
}
