/* Stand-in for MPAndroidChart (not served): base of the bar, line and candle charts (axes, viewport, touch, selection). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer leftTransformer = new Transformer(mViewPortHandler, this::prepare);
    private final Transformer rightTransformer = new Transformer(mViewPortHandler, this::prepare);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(mViewPortHandler, xAxis, leftTransformer);
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightEntry;
    private boolean touchEnabled = true;
    private boolean highlightPerDragEnabled = true;
    // scaling gestures are not offered (every caller switches scaling off); zoom() works in code
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private float minOffset = 15f;
    private float extraBottomOffset;
    // x value to bring to the left edge (or centre) once data and size are known
    private float pendingX = Float.NaN;
    private boolean pendingCenter;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean touchMoved;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Half-width added on each side of the x range (bars and candles need room). */
    protected float getXPadding() {
        return 0f;
    }

    /** Whether the automatic y range always includes 0 (bars rise from 0). */
    protected boolean startsAtZero() {
        return false;
    }

    /** The y value at the top of an entry: where the marker and the value text go. */
    protected float getTopValue(Entry e) {
        return e.getY();
    }

    /** Stack segment under value y of an entry, or -1. */
    protected int getStackIndex(Entry e, float y) {
        return -1;
    }

    protected float getValueBaseline(float y, Paint paint) {
        return y - dp(4f);
    }

    protected abstract void drawData(Canvas c);

    protected abstract void drawHighlight(Canvas c, Highlight h, Entry e);

    @Override
    protected void onDataChanged() {
        highlight = null;
        highlightEntry = null;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** When on, dragging over an unzoomed chart selects the entry under the finger. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Value texts are drawn only while fewer entries than this (times the x zoom) are in a set. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Margin in dp around the data area (axis labels come in addition). */
    public void setMinOffset(float offset) {
        minOffset = offset;
        invalidate();
    }

    /** Extra space in dp under the x labels, e.g. for labels of two lines. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
        invalidate();
    }

    /** Multiplies the zoom (never below 1), keeping the content at pixel (x, y) in place. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x, y);
        invalidate();
    }

    /** Scrolls so that x is at the left edge (as far as the zoom allows). */
    public void moveViewToX(float xValue) {
        pendingX = xValue;
        pendingCenter = false;
        invalidate();
    }

    /** Scrolls at once (no animation) so that x is in the middle, as far as the zoom allows. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // Only x moves here: yValue and axis are ignored. The library's version also centres the y
        // value on the given axis and animates over the duration.
        pendingX = xValue;
        pendingCenter = true;
        invalidate();
    }

    /** Forgets a touch in progress. */
    public void resetTracking() {
        touchMoved = false;
    }

    /** Selects the entry nearest to x in the given data set, as a tap would. */
    public void highlightValue(float x, int dataSetIndex) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        int index = set == null ? -1 : set.getEntryIndex(x);
        if (index < 0) {
            select(null, null);
            return;
        }
        Entry e = set.getEntryForIndex(index);
        select(new Highlight(e.getX(), e.getY(), dataSetIndex), e);
    }

    private void select(Highlight h, Entry e) {
        highlight = e != null ? h : null;
        highlightEntry = e;
        if (e != null && marker != null) {
            marker.refreshContent(e, h);
        }
        invalidate();
        if (listener != null) {
            if (e != null) {
                listener.onValueSelected(e, h);
            } else {
                listener.onNothingSelected();
            }
        }
    }

    /**
     * Brings ranges, labels and the data area up to date: x from the data (plus padding), each
     * y axis from its data sets (or the other axis' when it has none) unless a minimum/maximum is
     * set, with 10% room; the data area leaves room for the axis labels.
     */
    protected void prepare() {
        float width = getWidth();
        float height = getHeight();
        if (mData == null) {
            return;
        }
        float xMin = xAxis.hasCustomMinimum() ? xAxis.getCustomMinimum() : mData.getXMin() - getXPadding();
        float xMax = xAxis.hasCustomMaximum() ? xAxis.getCustomMaximum() : mData.getXMax() + getXPadding();
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        calculateY(axisLeft, YAxis.AxisDependency.RIGHT);
        calculateY(axisRight, YAxis.AxisDependency.LEFT);
        // Room for the x labels is always reserved below the data area here, whatever the x axis
        // position. The library reserves it according to that position, which defaults to the top.
        float bottom = dp(minOffset) + dp(extraBottomOffset);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            axisPaint.setTextSize(dp(xAxis.getTextSize()));
            Paint.FontMetrics fm = axisPaint.getFontMetrics();
            bottom += fm.descent - fm.ascent + dp(xAxis.getYOffset());
        }
        mViewPortHandler.setContent(dp(minOffset) + labelSpace(axisLeft), dp(minOffset),
                width - dp(minOffset) - labelSpace(axisRight), height - bottom);
        leftTransformer.setRanges(xMin, xMax - xMin, axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum());
        rightTransformer.setRanges(xMin, xMax - xMin, axisRight.getAxisMinimum(), axisRight.getAxisMaximum() - axisRight.getAxisMinimum());
        if (!Float.isNaN(pendingX) && mViewPortHandler.contentWidth() > 0f) {
            RectF content = mViewPortHandler.getContentRect();
            float target = pendingCenter ? content.centerX() : content.left;
            mViewPortHandler.translate(target - leftTransformer.pixelX(pendingX), 0f);
            pendingX = Float.NaN;
        }
        xAxis.calculate(leftTransformer.valueX(mViewPortHandler.contentLeft()), leftTransformer.valueX(mViewPortHandler.contentRight()));
    }

    private void calculateY(YAxis axis, YAxis.AxisDependency other) {
        float min = mData.getYMin(axis.getAxisDependency());
        float max = mData.getYMax(axis.getAxisDependency());
        if (Float.isNaN(min)) {
            min = mData.getYMin(other);
            max = mData.getYMax(other);
        }
        if (Float.isNaN(min)) {
            min = 0f;
            max = 0f;
        }
        if (startsAtZero()) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        float range = max - min;
        float space = (range > 0f ? range : Math.max(Math.abs(max), 1f)) * 0.1f;
        if (axis.hasCustomMinimum()) {
            min = axis.getCustomMinimum();
        } else if (!(startsAtZero() && min == 0f)) {
            min -= space;
        }
        max = axis.hasCustomMaximum() ? axis.getCustomMaximum() : max + space;
        if (max <= min) {
            max = min + 1f;
        }
        axis.calculate(min, max);
    }

    private float labelSpace(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        axisPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float value : axis.getEntries()) {
            widest = Math.max(widest, axisPaint.measureText(axis.getFormattedLabel(value)));
        }
        return widest + dp(axis.getXOffset());
    }

    @Override
    protected void drawChart(Canvas c) {
        prepare();
        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            axisPaint.setStyle(Paint.Style.FILL);
            axisPaint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(content, axisPaint);
        }
        drawGrids(c, true);
        drawLimitLines(c, axisLeft, true);
        drawLimitLines(c, axisRight, true);
        int count = c.save();
        c.clipRect(content);
        drawData(c);
        if (highlight != null && highlightEntry != null) {
            drawHighlight(c, highlight, highlightEntry);
        }
        c.restoreToCount(count);
        drawGrids(c, false);
        drawLimitLines(c, axisLeft, false);
        drawLimitLines(c, axisRight, false);
        drawAxisLines(c);
        xAxisRenderer.renderAxisLabels(c);
        drawYLabels(c, axisLeft);
        drawYLabels(c, axisRight);
        drawValues(c);
        drawMarker(c);
    }

    private void setGridPaint(AxisBase axis) {
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(axis.getGridColor());
        // The width is fixed at 1 dp here, where the library uses each axis' own grid line width.
        axisPaint.setStrokeWidth(dp(1f));
        axisPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void drawGrids(Canvas c, boolean behindData) {
        RectF content = mViewPortHandler.getContentRect();
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled() && xAxis.isDrawGridLinesBehindData() == behindData) {
            setGridPaint(xAxis);
            for (float value : xAxis.getEntries()) {
                float x = leftTransformer.pixelX(value);
                if (x >= content.left && x <= content.right) {
                    drawLine(c, x, content.top, x, content.bottom);
                }
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled() && axis.isDrawGridLinesBehindData() == behindData) {
                setGridPaint(axis);
                Transformer t = getTransformer(axis.getAxisDependency());
                for (float value : axis.getEntries()) {
                    float y = t.pixelY(value);
                    if (y >= content.top - 1f && y <= content.bottom + 1f) {
                        drawLine(c, content.left, y, content.right, y);
                    }
                }
            }
        }
        axisPaint.setPathEffect(null);
    }

    // a path, so that dash effects apply
    private void drawLine(Canvas c, float x1, float y1, float x2, float y2) {
        linePath.reset();
        linePath.moveTo(x1, y1);
        linePath.lineTo(x2, y2);
        c.drawPath(linePath, axisPaint);
    }

    private void drawLimitLines(Canvas c, YAxis axis, boolean behindData) {
        if (axis.getLimitLines().isEmpty() || axis.isDrawLimitLinesBehindData() != behindData) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        Transformer t = getTransformer(axis.getAxisDependency());
        for (LimitLine line : axis.getLimitLines()) {
            float y = t.pixelY(line.getLimit());
            axisPaint.setStyle(Paint.Style.STROKE);
            axisPaint.setColor(line.getLineColor());
            axisPaint.setStrokeWidth(dp(line.getLineWidth()));
            axisPaint.setPathEffect(line.getDashPathEffect());
            drawLine(c, content.left, y, content.right, y);
            axisPaint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                axisPaint.setStyle(Paint.Style.FILL);
                axisPaint.setColor(line.getTextColor());
                axisPaint.setTextSize(dp(line.getTextSize()));
                axisPaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(line.getLabel(), content.right - dp(4f), y - dp(4f) - axisPaint.getFontMetrics().descent, axisPaint);
                axisPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawAxisLines(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        axisPaint.setStyle(Paint.Style.STROKE);
        // Axis lines are always grey and 1 dp wide here, where the library uses the axis line
        // colour and width set on each axis.
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            c.drawLine(content.left, content.bottom, content.right, content.bottom, axisPaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            c.drawLine(content.left, content.top, content.left, content.bottom, axisPaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            c.drawLine(content.right, content.top, content.right, content.bottom, axisPaint);
        }
    }

    private void drawYLabels(Canvas c, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setTextSize(dp(axis.getTextSize()));
        axisPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = axisPaint.getFontMetrics();
        float x = left ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
        Transformer t = getTransformer(axis.getAxisDependency());
        for (float value : axis.getEntries()) {
            float y = t.pixelY(value);
            if (y >= content.top - 1f && y <= content.bottom + 1f) {
                c.drawText(axis.getFormattedLabel(value), x, y - (fm.ascent + fm.descent) / 2f, axisPaint);
            }
        }
        axisPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawValues(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            // The entry count is checked per data set here. The library compares the entry count
            // of the whole data against the limit times the x scale.
            if (!set.isDrawValuesEnabled() || set.getEntryCount() >= maxVisibleValueCount * mViewPortHandler.getScaleX()) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            axisPaint.setStyle(Paint.Style.FILL);
            axisPaint.setColor(set.getValueTextColor());
            axisPaint.setTextSize(dp(set.getValueTextSize()));
            axisPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = t.pixelX(e.getX());
                if (x >= content.left && x <= content.right) {
                    float value = getTopValue(e);
                    c.drawText(set.getValueFormatter().getFormattedValue(value), x,
                            getValueBaseline(t.pixelY(value), axisPaint), axisPaint);
                }
            }
            axisPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawMarker(Canvas c) {
        if (marker == null || highlight == null || highlightEntry == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        Transformer t = getTransformer(set.getAxisDependency());
        float x = t.pixelX(highlightEntry.getX());
        if (x >= mViewPortHandler.contentLeft() - 1f && x <= mViewPortHandler.contentRight() + 1f) {
            marker.draw(c, x, t.pixelY(getTopValue(highlightEntry)));
        }
    }

    /** Vertical highlight line through x, and a horizontal one through y when asked. */
    protected void drawHighlightLines(Canvas c, float x, float y, int color, float width, boolean horizontal) {
        RectF content = mViewPortHandler.getContentRect();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(color);
        mRenderPaint.setStrokeWidth(width);
        c.drawLine(x, content.top, x, content.bottom, mRenderPaint);
        if (horizontal) {
            c.drawLine(content.left, y, content.right, y, mRenderPaint);
        }
    }

    /** The entry nearest to the touch: nearest in x first, then nearest in y among equals. */
    private Highlight findHighlight(float px, float py, Entry[] found) {
        prepare();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForIndex(set.getEntryIndex(t.valueX(px)));
            float dx = Math.abs(t.pixelX(e.getX()) - px);
            float dy = Math.abs(t.pixelY(e.getY()) - py);
            // Every set's nearest entry takes part, however far it is from the finger; the library
            // returns no highlight when the closest entry lies beyond its maximum highlight
            // distance.
            if (dx < bestDx - 0.5f || (dx <= bestDx + 0.5f && dy < bestDy)) {
                best = new Highlight(e.getX(), e.getY(), i, getStackIndex(e, t.valueY(py)));
                found[0] = e;
                bestDx = dx;
                bestDy = dy;
            }
        }
        return best;
    }

    /**
     * A tap selects the nearest entry (or reports nothing selected); a drag scrolls a zoomed chart
     * or, when highlight-per-drag is on, selects the entry under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                touchMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!touchMoved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    touchMoved = true;
                    ViewParent parent = getParent();
                    if (parent != null && (mViewPortHandler.canPanX() || highlightPerDragEnabled)
                            && Math.abs(x - downX) > Math.abs(y - downY)) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (touchMoved) {
                    // Panning follows the finger only and stops on release, with no deceleration
                    // after a fling as the library has.
                    if (mViewPortHandler.canPanX()) {
                        mViewPortHandler.translate(x - lastX, 0f);
                        invalidate();
                    } else if (highlightPerDragEnabled) {
                        Entry[] found = new Entry[1];
                        Highlight h = findHighlight(x, y, found);
                        if (found[0] != highlightEntry) {
                            select(h, found[0]);
                        }
                    }
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!touchMoved) {
                    Entry[] found = new Entry[1];
                    Highlight h = findHighlight(x, y, found);
                    // A tap always selects the nearest entry here, even when it is the one already
                    // selected. In the library, tapping the highlighted entry again clears the
                    // selection and reports that nothing is selected.
                    select(h, found[0]);
                    performClick();
                }
                touchMoved = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMoved = false;
                return true;
            default:
                return true;
        }
    }
}
