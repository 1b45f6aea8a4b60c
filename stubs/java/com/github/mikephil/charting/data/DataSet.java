/* Stand-in for MPAndroidChart (not served): entries plus the settings shared by all data set kinds. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);
    private static final ValueFormatter DEFAULT_VALUE_FORMATTER = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return Utils.formatNumber(value, 1, true);
        }
    };

    protected final List<T> mEntries;
    private final List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean highlightEnabled = true;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    /**
     * Starts at 9 here; in MPAndroidChart the value text size defaults to 17.
     */
    private float valueTextSize = 9f;

    /** The label would only show in a legend, which the charts do not draw. */
    protected DataSet(List<T> entries, String label) {
        // The label is dropped here; MPAndroidChart's data set stores it and returns it from
        // getLabel.
        mEntries = entries != null ? entries : new ArrayList<>();
        colors.add(DEFAULT_COLOR);
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public int getEntryIndex(float xValue) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        // Scans every entry and keeps the first of equally near ones, so entries need not be
        // sorted by x; MPAndroidChart's DataSet uses a binary search that expects x-sorted
        // entries.
        for (int i = 0; i < mEntries.size(); i++) {
            float distance = Math.abs(mEntries.get(i).getX() - xValue);
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mEntries) {
            min = Math.min(min, e.getX());
        }
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mEntries) {
            max = Math.max(max, e.getX());
        }
        return max;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mEntries) {
            min = Math.min(min, lowOf(e));
        }
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mEntries) {
            max = Math.max(max, highOf(e));
        }
        return max;
    }

    /** Lowest y an entry covers. */
    protected float lowOf(T e) {
        return e.getY();
    }

    /** Highest y an entry covers. */
    protected float highOf(T e) {
        return e.getY();
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** One colour for the whole set. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** Colours used in turn, one per entry (per segment for stacked bars). */
    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void addColor(int color) {
        colors.add(color);
    }

    public void resetColors() {
        colors.clear();
    }

    @Override
    public int getColor(int index) {
        // An empty list gives the default colour and a negative index is folded by abs here; in
        // MPAndroidChart getColor takes the index modulo the list size directly, so both cases
        // throw.
        return colors.isEmpty() ? DEFAULT_COLOR : colors.get(Math.abs(index) % colors.size());
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Entries carry no icons here, so this only records the choice. */
    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : DEFAULT_VALUE_FORMATTER;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    /** Size in dp. */
    @Override
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
