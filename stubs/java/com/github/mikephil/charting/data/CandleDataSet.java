/* Stand-in for MPAndroidChart (not served): candles coloured by direction, or by entry type. */
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    private float barSpace = 0.1f;
    /**
     * Starts at 1 here; in MPAndroidChart the candle shadow width defaults to 3.
     */
    private float shadowWidth = 1f;
    private Integer shadowColor;
    private Integer increasingColor;
    private Integer decreasingColor;
    private Integer neutralColor;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;
    private boolean drawHorizontalHighlightIndicator = true;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float lowOf(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float highOf(CandleEntry e) {
        return e.getHigh();
    }

    /** Gap on each side of a body, 0..0.45 of a slot. */
    public void setBarSpace(float space) {
        barSpace = Math.max(0f, Math.min(0.45f, space));
    }

    @Override
    public float getBarSpace() {
        return barSpace;
    }

    /** Width in dp. */
    public void setShadowWidth(float width) {
        shadowWidth = width;
    }

    @Override
    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    @Override
    public int getShadowColor(int bodyColor) {
        return shadowColor != null ? shadowColor : bodyColor;
    }

    /** Colour of candles whose close is above the open. */
    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    /** Colour of candles whose close is below the open. */
    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    /** Colour of candles whose close equals the open. */
    public void setNeutralColor(int color) {
        neutralColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingPaintStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingPaintStyle = style;
    }

    /**
     * The colour set for the candle's direction; without one, the data set colour of the entry's
     * type (type 1 takes colour 0) or, for type 0, of its index.
     */
    @Override
    public int getBodyColor(CandleEntry e, int index) {
        Integer color = e.getOpen() > e.getClose() ? decreasingColor
                : e.getOpen() < e.getClose() ? increasingColor : neutralColor;
        if (color != null) {
            return color;
        }
        return getColor(e.getType() > 0 ? e.getType() - 1 : index);
    }

    @Override
    public Paint.Style getBodyStyle(CandleEntry e) {
        if (e.getOpen() > e.getClose()) {
            return decreasingPaintStyle;
        }
        return e.getOpen() < e.getClose() ? increasingPaintStyle : Paint.Style.FILL;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }
}
