/* Stand-in for MPAndroidChart (not served): one data point, with an attached object and display texts. */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    private Object data;
    private String showData;
    private String showTime;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** Value text the app shows for the selected entry. */
    public String getShowData() {
        return showData;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    /** Time text the app shows for the selected entry. */
    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
