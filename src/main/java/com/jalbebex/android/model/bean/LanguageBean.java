/*
 * A mutable pair filled through setters. type defaults to 0, not -1, so a new bean names code 0
 * until it is set.
 */
package com.jalbebex.android.model.bean;

/**
 * A language the watch offers: its code (-1 = follow the phone) and name.
 */
public class LanguageBean {

    private int type;
    private String language;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
