/*
 * Set once in the constructor and only read afterwards, as there are no setters; any int is
 * accepted as type.
 */
package com.jalbebex.android.ui.device.bean;

/**
 * A time format choice: its type (-1 follow the phone, 0 24-hour, 1 12-hour) and name.
 */
public class TimeSystemBean {

    private int type;
    private String name;

    public TimeSystemBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
