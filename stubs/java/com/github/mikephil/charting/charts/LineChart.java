/* Stand-in for MPAndroidChart (not served): line chart view (straight or smoothed lines, fills, circles). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;

public class LineChart extends BarLineChartBase<LineData> {
    private final Path path = new Path();
    private final Path fillPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        for (ILineDataSet set : mData.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            path.reset();
            float firstX = 0f;
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = t.pixelX(e.getX());
                float y = t.pixelY(e.getY());
                if (i == 0) {
                    path.moveTo(x, y);
                    firstX = x;
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    // control points level with each end, half way across: flat at every point
                    float mid = prevX + (x - prevX) / 2f;
                    path.cubicTo(mid, prevY, mid, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                fillPath.set(path);
                // The fill always closes along the bottom of the content area, while
                // MPAndroidChart's default fill formatter fills down to y = 0 when a set has both
                // positive and negative values.
                fillPath.lineTo(prevX, content.bottom);
                fillPath.lineTo(firstX, content.bottom);
                fillPath.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int saved = c.save();
                    c.clipPath(fillPath);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(c);
                    c.restoreToCount(saved);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getColor(0));
                    mRenderPaint.setAlpha(set.getFillAlpha());
                    c.drawPath(fillPath, mRenderPaint);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor(0));
            mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
            c.drawPath(path, mRenderPaint);
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = t.pixelX(e.getX());
                    float y = t.pixelY(e.getY());
                    mRenderPaint.setColor(set.getCircleColor());
                    // Circle and hole radii are fixed at 4 dp and 2 dp and the hole is always
                    // white; MPAndroidChart takes radii and hole color from the data set's
                    // settings.
                    c.drawCircle(x, y, dp(4f), mRenderPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mRenderPaint.setColor(Color.WHITE);
                        c.drawCircle(x, y, dp(2f), mRenderPaint);
                    }
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas c, Highlight h, Entry e) {
        ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        Transformer t = getTransformer(set.getAxisDependency());
        drawHighlightLines(c, t.pixelX(e.getX()), t.pixelY(e.getY()), set.getHighLightColor(), dp(1f),
                set.isHorizontalHighlightIndicatorEnabled());
    }
}
