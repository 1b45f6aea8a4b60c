/*
 * Holds one weight reading: its time split into year, month, day, hour and minute, a long value
 * named data, two preformatted time texts, the weight in both units and BMI as text. No member
 * converts between fields, so kg and lb, and the split time and its texts, must each be set in
 * step by whoever writes them. Callers use either the empty constructor and setters or the full
 * constructor, which sets every field, id included.
 */
package com.jalbebex.android.ui.main.bean;

/**
 * One weight reading, in kg and lb, with its BMI and its date texts ("MM-dd", "HH:mm");
 * table WEIGHT_DATA.
 */
public class WeightData {

    /**
     * A boxed Long, so it can be null for a reading that has no id yet.
     */
    private Long id;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minuter;
    private long data;
    private String mongthDay;
    private String houtMinter;
    private float weight;
    private float weightLb;
    /**
     * BMI is stored as text, so its rounding and format are fixed by whoever sets it.
     */
    private String bmi;

    public WeightData() {
    }

    /**
     * Arguments follow the field order; the kg and lb floats sit side by side, so passing them
     * swapped still compiles.
     */
    public WeightData(Long id, int year, int month, int day, int hour, int minuter, long data,
            String mongthDay, String houtMinter, float weight, float weightLb, String bmi) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minuter = minuter;
        this.data = data;
        this.mongthDay = mongthDay;
        this.houtMinter = houtMinter;
        this.weight = weight;
        this.weightLb = weightLb;
        this.bmi = bmi;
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

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinuter() {
        return this.minuter;
    }

    public void setMinuter(int minuter) {
        this.minuter = minuter;
    }

    public long getData() {
        return this.data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public String getMongthDay() {
        return this.mongthDay;
    }

    public void setMongthDay(String mongthDay) {
        this.mongthDay = mongthDay;
    }

    public String getHoutMinter() {
        return this.houtMinter;
    }

    public void setHoutMinter(String houtMinter) {
        this.houtMinter = houtMinter;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeightLb() {
        return this.weightLb;
    }

    public void setWeightLb(float weightLb) {
        this.weightLb = weightLb;
    }

    public String getBmi() {
        return this.bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }
}
