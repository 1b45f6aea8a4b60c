/* Stand-in for MPAndroidChart (not served): the slices of a pie chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private MPPointF iconsOffset = new MPPointF(0f, 0f);

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Offset of slice icons; entries carry no icons here, so this only records it. */
    public void setIconsOffset(MPPointF offset) {
        iconsOffset = offset;
    }
}
