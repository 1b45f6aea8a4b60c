/* Stand-in for MPAndroidChart (not served): bars with optional rounded ends and stacks. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private boolean roundRect;
    private int highLightAlpha = 120;
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        setHighLightColor(Color.BLACK);
    }

    /** Draws each bar as a rounded rectangle (radius half its width). */
    public void setRoundRect(boolean roundRect) {
        this.roundRect = roundRect;
    }

    @Override
    public boolean isRoundRect() {
        return roundRect;
    }

    /** Alpha (0..255) of the highlight drawn over a selected bar; 0 hides it. */
    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    /** Names of the stack segments (for a legend, which the charts do not draw). */
    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }
}
