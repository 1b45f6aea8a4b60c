/* Stand-in for MPAndroidChart (not served): one pie slice; its value is y. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }
}
