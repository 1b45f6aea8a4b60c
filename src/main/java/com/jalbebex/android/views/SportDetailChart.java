/*
 * Draws a bar chart of HealthActivity records as horizontal grid lines, one gradient-filled bar
 * per record and a label under each bar. setData copies the records and uses dateType (0, 1 or 2)
 * to pick distance, calories or durations. It keeps the largest of those values as the scale and
 * calls calculate(), which onSizeChanged also calls. calculate() turns the view size and record
 * count into grid-line heights, side margins and slot widths held in fields. onDraw fills the
 * background, draws the grid lines, and then draws bars only when records and labels are non-empty
 * and of equal size.
 */
package com.jalbebex.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SportDetailChart extends DetailBaseView {

    private int w;
    private int h;
    private Paint barPaint;
    private float textSize = 28f;
    private int textColor;
    private int barColor;
    private int splitLineColor;

    /**
     * Number of horizontal bands; lineHeight is sized from it when the field is initialized, so
     * the two must change together.
     */
    private int splitNum = 6;
    private float[] lineHeight = new float[splitNum];

    private Paint yLinePaint;
    private Paint dataPaint;
    private Paint timePaint;
    private Paint topDataPaint;
    /**
     * Measured width of "10" at textSize; 1.4 times it is the plot's left and right margin, which
     * is why calculate() subtracts 2.8 times it from the width.
     */
    private float xOffSet;
    private int barNum = 96;

    /**
     * Slot width per record and bar width (half a slot), both set by calculate().
     */
    private float dataSpace;
    private float dataWidth;
    private int[] colors = new int[]{R.color.awake_sleep_color, R.color.light_sleep_color, R.color.deep_sleep_color};

    private Gson gson = new Gson();
    private String[] xtimes;
    private List<String> lables = new ArrayList<>();
    float scaleY;
    private float xWidth;
    int dateType;
    List<HealthActivity> healthSleepList = new ArrayList<>();
    /**
     * Scale for bar heights: 12 * 60 until setData replaces it with the largest selected value.
     */
    int maxTime = 12 * 60;
    private int totalCount;
    /**
     * Pixel margin that drawDayTouchValue keeps its centred text inside, at both the left and
     * right edge.
     */
    private float leftX = 180;
    private int type;
    int selectedIndex = -1;

    public SportDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the SportBarChart styleable: 0 text size, 1 text
        // colour, 2 bar colour and 8 grid-line colour, each with a fallback.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28f);
        textColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.color_666666to999999));
        barColor = typedArray.getColor(2, 0xFFEF5440);
        splitLineColor = typedArray.getColor(8, 0xFF504D4F);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        yLinePaint = new Paint();
        yLinePaint.setAntiAlias(true);//设置是否抗锯齿
        yLinePaint.setStyle(Paint.Style.STROKE);//描边
        yLinePaint.setStrokeJoin(Paint.Join.ROUND);
        yLinePaint.setStrokeCap(Paint.Cap.ROUND);
        yLinePaint.setDither(true);//防抖动
        //设置画笔的宽度为0.5dp;上面设置了抗锯齿，这个也能保证即使有锯齿出现，也不会很明显
        yLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        yLinePaint.setColor(splitLineColor);
        //虚线的宽度与虚线的间隔
        PathEffect mEffects = new DashPathEffect(new float[]{3, 5}, 0);
        yLinePaint.setPathEffect(mEffects);

        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(textColor);
        timePaint.setTextSize(textSize);

        topDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topDataPaint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
        topDataPaint.setTextAlign(Paint.Align.CENTER);
        topDataPaint.setTextSize(textSize);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        calculate();
    }

    private void calculate() {
        // h / splitNum is integer division, so the lines sit at whole multiples of it; with h =
        // 605 they are at 0, 100, 200, 300, 400 and 500, leaving the last 105 px below the
        // baseline for labels.
        for (int i = 0; i < splitNum; i++) {
            lineHeight[i] = h / splitNum * i;
        }
        //刻度计算，横纵坐标轴以及各数据项位置
        barPaint.setTextSize(textSize);
        // The margins scale with the text size because they are measured from this string.
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "10");
        // With no records the slot sizes keep their previous values, avoiding a division by zero.
        if (totalCount != 0) {
            // Example: w = 1000 and xOffSet = 30 leave 916 px for 7 records, so each slot is about
            // 130.9 px and each bar about 65.4 px wide.
            dataSpace = (w - xOffSet * 2.8f) / totalCount;
            dataWidth = dataSpace * 0.5f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(R.color.item_color));
        drawXLine(canvas);
        drawX(canvas);
    }

    private void drawXLine(Canvas canvas) {
        for (int i = 0; i < splitNum; i++) {
            Path path = new Path();
            // Index 0 is the top edge and gets no line; indices 1 to 4 are dashed, and the last
            // one, the baseline under the bars, is solid.
            if (i != 0) {
                // 画线 从左到右
                path.moveTo(xOffSet * 1.4f, lineHeight[i]);
                path.lineTo(w - xOffSet * 1.4f, lineHeight[i]);
                //虚线的宽度与虚线的间隔
                if (i == splitNum - 1) {
                    // The paint is shared, so the dash effect removed here for the baseline has to
                    // be set again for the first dashed line on the next frame.
                    yLinePaint.setPathEffect(null);
                } else {
                    PathEffect mEffects = new DashPathEffect(new float[]{3, 5}, 0);
                    yLinePaint.setPathEffect(mEffects);
                }
                canvas.drawPath(path, yLinePaint);
            }
        }

    }

    private void drawX(Canvas canvas) {
        // Only the grid is drawn when there are no records or no labels.
        if ((healthSleepList == null || healthSleepList.isEmpty())) return;
        if (lables.isEmpty()) return;
        dataPaint.setTextAlign(Paint.Align.CENTER);
        drawWeekMonthYear(canvas);
    }

    void drawWeekMonthYear(Canvas canvas) {
        if (healthSleepList == null) return;
        // Labels are indexed alongside records, so a size mismatch skips every bar.
        if (lables.size() != healthSleepList.size()) return;
        for (int i = 0; i < healthSleepList.size(); i++) {
            HealthActivity healthActivity = healthSleepList.get(i);
            // startX is the bar centre: the bar spans dataWidth/2 on either side, and because
            // dataWidth is half a slot, it sits in the middle of slot i after the 1.4 × xOffSet
            // left margin.
            float startX = dataWidth + xOffSet * 1.4f + dataSpace * i;
            int totalTime = 0;
            if (dateType == 0) {
                totalTime = healthActivity.getDistance();
            } else if (dateType == 1) {
                totalTime = healthActivity.getCalories();
            } else if (dateType == 2) {
                totalTime = healthActivity.getDurations();
            }
            // The largest value reaches lineHeight[1], one band below the top; with h = 600 the
            // baseline is 500 and the usable height 400, so half the maximum tops out at y = 300.
            float startY = lineHeight[splitNum - 1] - (float) totalTime / maxTime * (lineHeight[splitNum - 1] - h / splitNum);
            // The layer bounds end at the baseline, so the part of valueRect that reaches
            // dataWidth below it is clipped off when the layer is restored.
            int saveLayer = canvas.saveLayer(startX - dataWidth / 2, startY, startX + dataWidth / 2, lineHeight[splitNum - 1], null, Canvas.ALL_SAVE_FLAG);
            RectF valueRect = new RectF(startX - dataWidth / 2, startY, startX + dataWidth / 2, lineHeight[splitNum - 1] + dataWidth);
            dataPaint.setColor(getResources().getColor(colors[2]));
            LinearGradient gradientShade = new LinearGradient(valueRect.left, valueRect.top, valueRect.bottom, valueRect.right, AppApplication.getInstance().getResources().getColor(R.color.sport_detail_color_light), AppApplication.getInstance().getResources().getColor(R.color.sport_detail_color_deep), Shader.TileMode.REPEAT);
            dataPaint.setShader(gradientShade);
            canvas.drawRect(valueRect, dataPaint);
            canvas.restoreToCount(saveLayer);
            timePaint.setTextAlign(Paint.Align.CENTER);
            // When type is 2, only labels whose numeric value is odd are drawn; such labels must
            // parse as integers, or parseInt throws NumberFormatException.
            if (type == 2) {
                if (Integer.parseInt(lables.get(i)) % 2 != 0) {
                    // Labels sit one text height below the baseline, centred on the bar.
                    canvas.drawText(lables.get(i), startX, lineHeight[splitNum - 1] + ViewUtil.getTextHeight(topDataPaint), timePaint);
                }
            } else {
                canvas.drawText(lables.get(i), startX, lineHeight[splitNum - 1] + ViewUtil.getTextHeight(topDataPaint), timePaint);
            }
        }
    }

    /**
     * Draws a small downward triangle just above maxY and, above it, the minutes as hours and
     * minutes; for example, 135 becomes 2, the hour unit, 15, then the minute unit.
     */
    private void drawTouchValue(Canvas canvas, float maxY, int minute, float startX) {
        //倒三角
        Path barPath = new Path();
        barPath.moveTo(startX - ScreenUtil.dip2px(4), maxY - ScreenUtil.dip2px(10));
        barPath.lineTo(startX + ScreenUtil.dip2px(4), maxY - ScreenUtil.dip2px(10));
        barPath.lineTo(startX, maxY - ScreenUtil.dip2px(4));
        barPath.close();
        canvas.drawPath(barPath, dataPaint);
        canvas.drawText(minute / 60 + getResources().getString(R.string.unit_hour) + minute % 60 + getResources().getString(R.string.unit_minute), startX, maxY - ScreenUtil.dip2px(15), topDataPaint);
    }

    /**
     * Same marker as drawTouchValue, with the value drawn 15 dp and the start time 30 dp above
     * maxY.
     */
    private void drawDayTouchValue(Canvas canvas, float maxY, float startX, String startTime, String value) {
        //倒三角
        Path barPath = new Path();
        barPath.moveTo(startX - ScreenUtil.dip2px(4), maxY - ScreenUtil.dip2px(10));
        barPath.lineTo(startX + ScreenUtil.dip2px(4), maxY - ScreenUtil.dip2px(10));
        barPath.lineTo(startX, maxY - ScreenUtil.dip2px(4));
        barPath.close();
        canvas.drawPath(barPath, dataPaint);
        LogUtil.d("startX--" + startX);
        // Centred text is moved inward to leftX or w - leftX when the marker lies within leftX of
        // either edge, keeping the text inside the view.
        if (startX < leftX) {
            canvas.drawText(value, leftX, maxY - ScreenUtil.dip2px(15), topDataPaint);
            canvas.drawText(startTime, leftX, maxY - ScreenUtil.dip2px(30), topDataPaint);
        } else if (startX > w - leftX) {
            canvas.drawText(value, w - leftX, maxY - ScreenUtil.dip2px(15), topDataPaint);
            canvas.drawText(startTime, w - leftX, maxY - ScreenUtil.dip2px(30), topDataPaint);
        } else {
            canvas.drawText(value, startX, maxY - ScreenUtil.dip2px(15), topDataPaint);
            canvas.drawText(startTime, startX, maxY - ScreenUtil.dip2px(30), topDataPaint);
        }
    }

    /**
     * Records are copied into the view's own list, while the labels list is kept as passed in.
     */
    public void setData(int type, List<HealthActivity> list, List<String> lables, int dateType) {
        this.lables = lables;
        this.type = type;
        healthSleepList.clear();
        healthSleepList.addAll(list);
        totalCount = list.size();
        int max = 0;
        this.dateType = dateType;
        // Finds the largest value of the field chosen by dateType; any other dateType leaves every
        // value, and so the maximum, at 0.
        for (int i = 0; i < list.size(); i++) {
            HealthActivity healthActivity = list.get(i);
            int value = 0;
            if (dateType == 0) {
                value = healthActivity.getDistance();
            } else if (dateType == 1) {
                value = healthActivity.getCalories();
            } else if (dateType == 2) {
                value = healthActivity.getDurations();
            }
            if (max < value) {
                max = value;
            }
        }
        maxTime = max;
        // Slot widths depend on the record count, so they are recomputed here as well as on
        // resize.
        calculate();
    }

    private void animateY(int duration) {
        // ValueAnimator exists from API 11, so older releases skip the animation.
        if (Build.VERSION.SDK_INT < 11)
            return;
        ValueAnimator barAnimator = ValueAnimator.ofFloat(0, 1.0f);
        barAnimator.setDuration(duration);
        barAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // scaleY runs from 0 to 1 over duration ms, and a redraw is requested on each
                // frame.
                scaleY = (float) (animation.getAnimatedValue());
                invalidate();
            }
        });
        barAnimator.start();
    }
}
