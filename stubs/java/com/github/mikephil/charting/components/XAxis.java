/* Stand-in for MPAndroidChart (not served): the horizontal axis; labels go below the data. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Starts at BOTTOM here; in MPAndroidChart the x axis position defaults to TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Upper limit for the label count. */
    public void setAxisMaxLabels(int maxLabels) {
        this.maxLabels = maxLabels;
    }

    /** Gap in dp between the data area and the labels. */
    public float getYOffset() {
        // Fixed at 5 here; in MPAndroidChart the y offset is settable and 5 dp is only its
        // default.
        return 5f;
    }
}
