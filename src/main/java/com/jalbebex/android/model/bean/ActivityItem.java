/*
 * Holds two public ints, hr and step, and prints both in toString.
 */
package com.jalbebex.android.model.bean;

public class ActivityItem {
    public int hr;
    public int step;

    @Override
    public String toString() {
        return "ActivityItem{" +
                "hr=" + hr +
                ", step=" + step +
                '}';
    }
}
