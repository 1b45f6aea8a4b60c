/* Stand-in for MPAndroidChart (not served): pie chart view (slices from the top, clockwise, optional hole). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Value texts show each slice's share in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /** A hole of half the radius in the middle. */
    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        if (total <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.max(0f, Math.min(cx, cy) - dp(5f));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            paint.setColor(set.getColor(i));
            c.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        // MPAndroidChart also draws a translucent ring around the hole by default and draws entry
        // labels on the slices; this stub draws neither.
        if (drawHole) {
            paint.setColor(holeColor);
            c.drawCircle(cx, cy, radius / 2f, paint);
        }
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        // value texts in the middle of each slice's ring
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textRadius = drawHole ? radius * 0.75f : radius * 0.6f;
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getY();
            float sweep = Math.abs(value) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            // With percent values the set's value formatter is bypassed and one decimal plus " %"
            // is always shown, whereas MPAndroidChart passes the percentage to that formatter.
            String text = usePercentValues ? Utils.formatNumber(Math.abs(value) / total * 100f, 1, false) + " %"
                    : set.getValueFormatter().getFormattedValue(value);
            c.drawText(text, cx + (float) (textRadius * Math.cos(middle)), cy + (float) (textRadius * Math.sin(middle)), paint);
            angle += sweep;
        }
    }
}
