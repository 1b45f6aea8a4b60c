/* Stand-in for MPAndroidChart (not served): a bar, plain or stacked from several values. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    /** A stacked bar: the segments are drawn bottom-up in this order; y is their sum. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    /** The stack segments, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        // A null vals throws here; MPAndroidChart's BarEntry counts a null stack as a sum of 0.
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }
}
