/*
 * Plain holder pairing an int count with a speeds string; both private fields are reached only
 * through the getters and setters.
 */
package com.jalbebex.android.ui.sport.bean;

public class SpeedItem {

    private int count;
    private String speeds;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSpeeds() {
        return speeds;
    }

    public void setSpeeds(String speeds) {
        this.speeds = speeds;
    }
}
