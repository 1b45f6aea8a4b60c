/*
 * A mutable pair filled through its setters. Both values are null until set, and number holds the
 * dialling code as text.
 */
package com.jalbebex.android.model.bean;

/**
 * The country or region picked in ChooseCountryOrRegionActivity: its name and dialling code.
 */
public class CountryBean {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
