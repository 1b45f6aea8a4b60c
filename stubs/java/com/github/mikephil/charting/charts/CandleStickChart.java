/* Stand-in for MPAndroidChart (not served): candle chart view (shadows and open/close bodies). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;

public class CandleStickChart extends BarLineChartBase<CandleData> {
    private float cornerSize;
    private final RectF body = new RectF();

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleData getCandleData() {
        return mData;
    }

    /** Corner radius in dp of the candle bodies (at most half the body); 0 draws square bodies. */
    public void setSize(int size) {
        // Corner rounding belongs to this stub only; MPAndroidChart's candle renderer draws every
        // body as a plain rectangle.
        cornerSize = Math.max(0, size);
        invalidate();
    }

    @Override
    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected float getTopValue(Entry e) {
        return e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getY();
    }

    @Override
    protected void drawData(Canvas c) {
        for (ICandleDataSet set : mData.getDataSets()) {
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                int color = set.getBodyColor(e, i);
                float x = t.pixelX(e.getX());
                float top = t.pixelY(Math.max(e.getOpen(), e.getClose()));
                float bottom = t.pixelY(Math.min(e.getOpen(), e.getClose()));
                // the shadow runs from the high to the body and from the body to the low
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setColor(set.getShadowColor(color));
                mRenderPaint.setStrokeWidth(dp(set.getShadowWidth()));
                c.drawLine(x, t.pixelY(e.getHigh()), x, top, mRenderPaint);
                c.drawLine(x, bottom, x, t.pixelY(e.getLow()), mRenderPaint);
                float left = t.pixelX(e.getX() - 0.5f + set.getBarSpace());
                float right = t.pixelX(e.getX() + 0.5f - set.getBarSpace());
                mRenderPaint.setColor(color);
                if (e.getOpen() == e.getClose()) {
                    c.drawLine(left, top, right, top, mRenderPaint);
                    continue;
                }
                mRenderPaint.setStyle(set.getBodyStyle(e));
                body.set(left, top, right, bottom);
                float r = Math.min(dp(cornerSize), Math.min(body.width(), body.height()) / 2f);
                // Clamping r to half the smaller side keeps a thin body from drawing as an
                // oversized oval.
                c.drawRoundRect(body, r, r, mRenderPaint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas c, Highlight h, Entry e) {
        ICandleDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        Transformer t = getTransformer(set.getAxisDependency());
        drawHighlightLines(c, t.pixelX(e.getX()), t.pixelY(e.getY()), set.getHighLightColor(), dp(1f),
                set.isHorizontalHighlightIndicatorEnabled());
    }
}
