/* Stand-in for MPAndroidChart (not served): bar chart view (plain, rounded or stacked bars). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;
    private boolean highlightFullBar;
    private boolean drawValueAboveBar = true;
    private final RectF barRect = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When on, the x range leaves room for the whole first and last bar. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /** When off, a tap on a stacked bar selects the segment under the finger. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /** When off, value texts go inside the top of the bar. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** The bar of this entry in pixels of the chart view (empty if the entry is not in the data). */
    public RectF getBarBounds(BarEntry e) {
        RectF bounds = new RectF();
        if (mData == null) {
            return bounds;
        }
        prepare();
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i) == e) {
                    setBarRect(getTransformer(set.getAxisDependency()), e.getX(), 0f, e.getY(), bounds);
                    return bounds;
                }
            }
        }
        return bounds;
    }

    @Override
    protected float getXPadding() {
        return fitBars && mData != null ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected boolean startsAtZero() {
        return true;
    }

    @Override
    protected int getStackIndex(Entry e, float y) {
        float[] vals = e instanceof BarEntry ? ((BarEntry) e).getYVals() : null;
        if (vals == null || highlightFullBar) {
            return -1;
        }
        float top = 0f;
        for (int i = 0; i < vals.length; i++) {
            top += vals[i];
            if (y <= top) {
                return i;
            }
        }
        return vals.length - 1;
    }

    @Override
    protected float getValueBaseline(float y, Paint paint) {
        return drawValueAboveBar ? super.getValueBaseline(y, paint) : y + dp(4f) - paint.getFontMetrics().ascent;
    }

    private void setBarRect(Transformer t, float x, float y1, float y2, RectF out) {
        float half = mData.getBarWidth() / 2f;
        out.set(t.pixelX(x - half), t.pixelY(Math.max(y1, y2)), t.pixelX(x + half), t.pixelY(Math.min(y1, y2)));
    }

    private void drawBar(Canvas c, boolean round) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        if (round) {
            float r = Math.min(barRect.width(), barRect.height()) / 2f;
            c.drawRoundRect(barRect, r, r, mRenderPaint);
        } else {
            c.drawRect(barRect, mRenderPaint);
        }
    }

    @Override
    protected void drawData(Canvas c) {
        for (IBarDataSet set : mData.getDataSets()) {
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] vals = e.getYVals();
                if (vals == null) {
                    setBarRect(t, e.getX(), 0f, e.getY(), barRect);
                    mRenderPaint.setColor(set.getColor(i));
                    drawBar(c, set.isRoundRect());
                    continue;
                }
                // Segments stack upward from 0 in array order, each starting where the previous
                // one ended, so a negative value steps back down over the earlier segments. The
                // library instead stacks negative values downward from 0, apart from the positive
                // ones.
                float base = 0f;
                for (int k = 0; k < vals.length; k++) {
                    setBarRect(t, e.getX(), base, base + vals[k], barRect);
                    mRenderPaint.setColor(set.getColor(k));
                    drawBar(c, set.isRoundRect());
                    base += vals[k];
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas c, Highlight h, Entry e) {
        IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled() || !(e instanceof BarEntry)) {
            return;
        }
        float[] vals = ((BarEntry) e).getYVals();
        float y1 = 0f;
        float y2 = e.getY();
        if (vals != null && h.getStackIndex() >= 0 && h.getStackIndex() < vals.length) {
            for (int k = 0; k < h.getStackIndex(); k++) {
                y1 += vals[k];
            }
            y2 = y1 + vals[h.getStackIndex()];
        }
        setBarRect(getTransformer(set.getAxisDependency()), e.getX(), y1, y2, barRect);
        mRenderPaint.setColor(set.getHighLightColor());
        mRenderPaint.setAlpha(set.getHighLightAlpha());
        drawBar(c, set.isRoundRect());
    }
}
