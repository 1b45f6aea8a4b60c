/* Stand-in for MPAndroidChart (not served): draws the x axis labels below the data area. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        // Labels always go below the content area here, whatever the axis position; MPAndroidChart
        // also puts them above or inside it, as XAxis.getPosition() says.
        float baseline = mViewPortHandler.contentBottom() + Utils.convertDpToPixel(mXAxis.getYOffset())
                - mAxisLabelPaint.getFontMetrics().ascent;
        for (float value : mXAxis.getEntries()) {
            float x = mTrans.pixelX(value);
            if (x >= mViewPortHandler.contentLeft() - 1f && x <= mViewPortHandler.contentRight() + 1f) {
                drawLabel(c, mXAxis.getFormattedLabel(value), x, baseline, mAxisLabelPaint);
            }
        }
    }

    /** Draws one label centred on x with its first baseline at y. */
    protected void drawLabel(Canvas c, String text, float x, float y, Paint paint) {
        c.drawText(text, x, y, paint);
    }
}
