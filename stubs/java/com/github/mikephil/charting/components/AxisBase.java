/* Stand-in for MPAndroidChart (not served): settings and computed labels shared by the x and y axes. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean drawGridLinesBehindData = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private int gridColor = Color.rgb(200, 200, 200);
    private DashPathEffect gridDashPathEffect;
    private int labelCount = 6;
    private boolean forceLabels;
    protected int maxLabels = 25;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float customMinimum = Float.NaN;
    private float customMaximum = Float.NaN;
    private ValueFormatter valueFormatter;

    // computed by the chart on each layout
    private float axisMinimum;
    private float axisMaximum = 1f;
    private float[] entries = new float[0];
    private int decimals;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
        drawGridLinesBehindData = enabled;
    }

    public boolean isDrawGridLinesBehindData() {
        return drawGridLinesBehindData;
    }

    /** Size in dp, kept within 6..24. */
    public void setTextSize(float size) {
        textSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** Sets the smallest step between labels and switches that limit on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setAxisMinimum(float min) {
        customMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = max;
    }

    public boolean hasCustomMinimum() {
        return !Float.isNaN(customMinimum);
    }

    public boolean hasCustomMaximum() {
        return !Float.isNaN(customMaximum);
    }

    public float getCustomMinimum() {
        return customMinimum;
    }

    public float getCustomMaximum() {
        return customMaximum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : Utils.formatNumber(value, decimals, true);
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float[] getEntries() {
        return entries;
    }

    /**
     * Sets the range and works out the label values in it: evenly spread when forced, otherwise
     * on multiples of a round step (1, 2 or 5 times a power of ten) chosen so that about the label
     * count fits, never finer than the granularity when it is enabled.
     */
    public void calculate(float min, float max) {
        // Unlike MPAndroidChart's calculate, no top or bottom spacing and no custom minimum or
        // maximum are applied; the range is taken as given.
        axisMinimum = min;
        axisMaximum = max;
        float range = max - min;
        int count = Math.max(2, Math.min(labelCount, maxLabels));
        if (!(range > 0f) || Float.isInfinite(range)) {
            entries = new float[]{min};
            decimals = 0;
            return;
        }
        double interval;
        if (forceLabels) {
            interval = range / (double) (count - 1);
            entries = new float[count];
            for (int i = 0; i < count; i++) {
                entries[i] = (float) (min + i * interval);
            }
        } else {
            double raw = range / (double) count;
            if (granularityEnabled) {
                raw = Math.max(raw, granularity);
            }
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double digit = raw / magnitude;
            // MPAndroidChart's axis renderer keeps the step rounded to one significant digit and
            // only lifts leading digits above 5 to 10, so steps of 3 or 4 times a power of ten
            // occur there but never here.
            interval = (digit <= 1 ? 1 : digit <= 2 ? 2 : digit <= 5 ? 5 : 10) * magnitude;
            double first = Math.ceil(min / interval - 1e-6) * interval;
            double last = Math.floor(max / interval + 1e-6) * interval;
            int n = last >= first ? (int) Math.round((last - first) / interval) + 1 : 0;
            entries = new float[n];
            for (int i = 0; i < n; i++) {
                double value = first + i * interval;
                entries[i] = Math.abs(value) < interval * 1e-6 ? 0f : (float) value;
            }
        }
        decimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }
}
