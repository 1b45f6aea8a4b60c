/*
 * Lays out HoBarEntity rows in fixed-height lines. Measuring counts the rows to set the height.
 * Drawing first scans every row for the largest count and the widest left and right texts, so all
 * bars start at the same x and the longest one still leaves room for the widest right text.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per entry: the left text, a bar whose length is the entry's count relative to the
 * largest count, and the right text.
 */
public class HorizontalBarView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    /**
     * Never null, because setHoBarData swaps null for an empty list.
     */
    private List<HoBarEntity> hoBarData = new ArrayList<>();

    public HorizontalBarView(Context context) {
        this(context, null);
    }

    public HorizontalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(ContextCompat.getColor(context, R.color.normal_font_color));
        barPaint.setColor(ContextCompat.getColor(context, R.color.colorHome));
    }

    public void setHoBarData(List<HoBarEntity> data) {
        hoBarData = data != null ? data : new ArrayList<>();
        // The row count sets the height, so a new list needs a fresh measure, not only a redraw.
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        // 32 dp per row.
        return 32 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is rows times 32 dp plus vertical padding; the width takes whatever the parent
        // offers.
        int height = (int) (hoBarData.size() * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hoBarData.isEmpty()) {
            return;
        }
        // Stays 0 when every count is 0 or below, and then no bar has any length.
        int max = 0;
        float leftWidth = 0;
        float rightWidth = 0;
        for (HoBarEntity entity : hoBarData) {
            max = Math.max(max, entity.count);
            leftWidth = Math.max(leftWidth, textPaint.measureText(text(entity.content)));
            rightWidth = Math.max(rightWidth, textPaint.measureText(text(entity.rightContent)));
        }
        float gap = 8 * density;
        float barLeft = getPaddingLeft() + leftWidth + gap;
        // Space left for a bar after the left column, the widest right text and two gaps.
        float barMax = getWidth() - getPaddingRight() - rightWidth - gap - barLeft;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < hoBarData.size(); i++) {
            HoBarEntity entity = hoBarData.get(i);
            float top = getPaddingTop() + i * rowHeight();
            float centerY = top + rowHeight() / 2;
            // Centres the text's ascent-to-descent box on the row middle; ascent is negative, so
            // the baseline moves down.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text(entity.content), getPaddingLeft(), baseline, textPaint);
            // The length scales with the count: barMax 300, max 50 and count 20 give 120.
            float length = max > 0 ? barMax * entity.count / max : 0;
            float half = rowHeight() * 0.3f;
            // Negative lengths are clamped to zero; the bar is 60% of the row tall with fully
            // round ends.
            bar.set(barLeft, centerY - half, barLeft + Math.max(length, 0), centerY + half);
            canvas.drawRoundRect(bar, half, half, barPaint);
            // The right text follows the bar's end rather than a fixed column.
            canvas.drawText(text(entity.rightContent), barLeft + Math.max(length, 0) + gap, baseline, textPaint);
        }
    }

    /**
     * Null texts are measured and drawn as empty.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Plain data holder whose fields are read directly while drawing.
     */
    public static class HoBarEntity {
        public String content;
        public int count;
        public String rightContent;
    }
}
