/* Stand-in for MPAndroidChart (not served): base view of all charts (data, "no data" text, description, legend). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private String noDataText = "No chart data available.";
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ChartAnimator animator = new ChartAnimator();
    private float dragDecelerationFrictionCoef = 0.9f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(dp(12f));
    }

    protected static float dp(float value) {
        return Utils.convertDpToPixel(value);
    }

    public void setData(T data) {
        mData = data;
        onDataChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data; the "no data" text is drawn instead. */
    public void clear() {
        setData(null);
    }

    protected void onDataChanged() {
    }

    protected boolean isEmpty() {
        return mData == null || mData.getEntryCount() == 0;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Kept for drags; a drag stops with the finger here (no fling). */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    /** Animations complete at once: this only redraws. */
    public void animateY(int durationMillis) {
        // durationMillis is ignored; MPAndroidChart animates the y values over that many
        // milliseconds.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data with no entries also gives the "no data" text here, whereas MPAndroidChart shows
        // that text only when the data is null and otherwise draws empty axes.
        if (isEmpty()) {
            if (!TextUtils.isEmpty(noDataText)) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            }
            return;
        }
        drawChart(canvas);
    }

    protected abstract void drawChart(Canvas canvas);
}
