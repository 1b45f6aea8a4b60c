/*
 * Draws a bar chart of one metric (steps, calories or distance) from a list of HealthSportItem
 * records, with three horizontal grid lines, y-axis value labels, x-axis text labels and one
 * gradient bar per item. setData or initDatas stores the items, labels and metric, scans them for
 * the maximum that sets the three grid values, and computes the vertical scale. The scale depends
 * on the layout heights that onSizeChanged computes in calculate, so onSizeChanged recomputes it
 * after every resize. onDraw paints the background, y labels, grid lines, axis and bars in a fixed
 * order, and drawX rebuilds the per-metric lists of bar ranges, values and time remarks that
 * drawDataTag reads to draw a tooltip above the bar under the last touch-down x. Touch handling
 * records positions and the is_down flag and requests redraws.
 */
package com.jalbebex.android.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.model.bean.BarChartProperties;
import com.jalbebex.android.model.bean.DetailType;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view must live in an Activity context, because calculate casts getContext() to Activity and
 * any other context throws a ClassCastException at the first layout.
 */
public class SportRecordChart extends View {
    private final int ANIM2PROGRESS_MAX = 30;
    /**
     * barWid is both the stroke width of each bar and the width of its recorded touch range;
     * xWidth is recomputed in drawX as the view width minus the two 1.5 * xOffSet side insets.
     */
    private float barWidth, barWid, xWidth;
    private float yAxisLength;
    private float yZero;
    private int anim1Progress, anim2Progress;
    private ObjectAnimator anim1, anim2, anim3;
    private boolean animing1 = true;
    private boolean animing2;
    private boolean animing3;
    float downX = 0;
    float downY = 0;
    private float touchX, touchY;
    private int tempSteps = 0;
    private boolean initDraw;

    /**
     * Values of the three grid lines; MIDDLE_VALUE and MIN_VALUE are two thirds and one third of
     * MAX_VALUE, or 2 and 1 when the data maximum is zero and MAX_VALUE falls back to 3.
     */
    private float MAX_VALUE, MIDDLE_VALUE, MIN_VALUE;
    /**
     * Pixels per data unit: a value v is drawn v * yScale above the baseline lineHeight[2], so
     * MAX_VALUE lands exactly on lineHeight[0].
     */
    private float yScale;
    private int[] yVelocitys;
    private float[] yHeight = new float[4];
    /**
     * lineHeight[0] is the top of the plotting range and lineHeight[2] the baseline; both are set
     * in calculate from the view height.
     */
    private float[] lineHeight = new float[3];

    private int mWidth, mHeight;

    /**
     * Only this bitmap's size is read; its height becomes topH, the band reserved above the plot.
     */
    private Bitmap sportBitmap;
    private int bitmapW, bitmapH;
    private float topH, centerH, bottomH;

    private float textSize;
    private int textColor;
    private int barColor;
    private Drawable topDrawable;
    private Paint textPaint;
    private Paint barPaint;
    private Paint touchPaint;
    Paint touchBgPaint;
    private Paint touchPaint2;
    private Paint dataPaint;
    private Paint unitPaint;
    private float sportToOneLineH;
    /**
     * Replaced by reference in initDatas; each item becomes one bar, in list order from left to
     * right.
     */
    private List<HealthSportItem> healthSportItems = new ArrayList<>();
    /**
     * Overwritten with the item count in initDatas.
     */
    private int barNum = 96;

    private boolean isToday;
    private NinePatchDrawable popup;
    private NinePatchDrawable popupLeft;
    private NinePatchDrawable popupRight;
    private NinePatchDrawable popupCenter;
    private boolean isDrawTAB;
    /**
     * For an even count the lower of the two middle indexes is taken: 96 items give 47, 5 items
     * give 2.
     */
    private int middleIndex;
    private boolean isDouble;
    private Bitmap touchBg;
    private int yLineColor = 0xFFE9E9E9;
    /**
     * Spread evenly across the x axis; the first label is left-aligned and the last right-aligned
     * so neither spills past the axis ends.
     */
    private List<String> xLables = new ArrayList<String>();
    private Bitmap finishBeforeBitmap;
    private Bitmap finishAfterBitmap;
    /**
     * Holds the larger of the finish_before bitmap's height and width.
     */
    private float radTopPadding;
    private RectF selectRect = new RectF();
    float paddingTop;
    /**
     * Background color painted over the whole view at the start of each onDraw.
     */
    private int exelColor = 0xFFFFFFFF;
    Paint exelPaint = new Paint(1);
    DetailType detailType;
    /**
     * Each map holds keys "x1" and "x2", the horizontal pixel range of one bar with a positive
     * value; entry i lines up with entry i of the matching value and date lists.
     */
    List<Map<String, Float>> Xvalue_step = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> Xvalue_distance = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> Xvalue_kll = new ArrayList<Map<String, Float>>();
    /**
     * Date lists hold each item's remark string; value lists hold the formatted value with its
     * unit suffix.
     */
    List<String> dateStepList = new ArrayList<>();
    List<String> dateDistanceList = new ArrayList<>();
    List<String> dateKllList = new ArrayList<>();
    List<String> stepValueList = new ArrayList<>();
    List<String> distanceValueList = new ArrayList<>();
    List<String> kllValueList = new ArrayList<>();
    /**
     * True from a touch-down until the finger lifts or drags more than 15dp sideways.
     */
    boolean is_down = false;
    /**
     * Width of the text "100" in barPaint at textSize; the axes are inset 1.5 times this on each
     * side and y labels are centered at 0.75 times it.
     */
    private float xOffSet;
    private LinearGradient linearGradient = null;

    public SportRecordChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index 0 to 3 with fallbacks of 28px text, white text, a
        // red-orange bar color and no drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28);
        textColor = typedArray.getColor(1, 0xFFFFFFFF);
        barColor = typedArray.getColor(2, 0xFFEF5440);
        topDrawable = typedArray.getDrawable(3);
        typedArray.recycle();
        // Runs after the color reads because each paint copies the current textColor and barColor
        // when it is created.
        initPaint();

        sportBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sport_bar_chart_top);
        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup);
        touchBg = BitmapFactory.decodeResource(getResources(), R.drawable.detail_touch_bg);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_after);
        // Uses the larger dimension, so a 40x60 bitmap gives 60.
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    /**
     * Builds every paint anew, so a second call, as from setData, picks up a changed barColor;
     * barPaint's color, width, size and alignment are then changed again while drawing.
     */
    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        touchBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        touchPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(textColor);
        dataPaint.setTextAlign(Paint.Align.RIGHT);
        dataPaint.setTextSize(textSize * 1.8f);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(textSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);

        tagPaint = new Paint();
        tagPaint.setColor(Color.GRAY);
        tagPaint.setAntiAlias(true);

        tagTextPaint = new Paint();
        tagTextPaint.setColor(Color.WHITE);
        tagTextPaint.setTextSize(ScreenUtil.dip2px(8));
        tagTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // calculate must run before initYscale, since the scale divides the lineHeight span that
        // calculate produces.
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        calculate();
        initYscale();
    }


    /**
     * Always returns true so the view keeps receiving the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                is_down = true;
                // No break: the down event also runs the move handling, so touchX starts at the
                // down position.
                invalidate();
                // falls through to the move handling
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getX();
                // A sideways drag beyond 15dp from the down point ends the pressed state; vertical
                // movement is not measured here.
                if (Math.abs(touchX - downX) > ScreenUtil.dip2px(15)) {
                    is_down = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                is_down = false;
                invalidate();
                break;
            // -1 marks that no touch is active.
            case MotionEvent.ACTION_CANCEL:
                touchX = -1;
                touchY = -1;
                break;
        }
        return true;
    }

    /**
     * Splits the height into the bitmap band topH, the text band bottomH and the plot band
     * centerH. mHeight / 30 is integer division, so 610 and 600 both give 20. With mHeight 600,
     * topH 60 and bottomH 50: centerH 490, lineHeight[0] = 60 + 40 = 100, lineHeight[1] = 100 +
     * 245 - 20 = 325 and lineHeight[2] = 60 + 490 - 40 = 510.
     */
    private void calculate() {
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();

        topH = bitmapH;
        bottomH = ViewUtil.getTextHeight(dataPaint);
        paddingTop = ScreenUtil.dip2px(0);
        centerH = mHeight - topH - bottomH - paddingTop;
        sportToOneLineH = mHeight / 30;
        yHeight[0] = sportToOneLineH;
        yHeight[1] = sportToOneLineH + topH;
        yHeight[2] = topH + centerH;
        yHeight[3] = mHeight - ScreenUtil.dp2px(3, ((Activity) getContext()));

        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = lineHeight[0] + centerH / 2 - sportToOneLineH;
        lineHeight[2] = topH + centerH - sportToOneLineH - sportToOneLineH;
        // The text size is set first because the measured width of "100" depends on it.
        barPaint.setTextSize(textSize);
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");
        barWid = ScreenUtil.dip2px(10);
        DebugLog.d("mWidth= " + mWidth + ",xOffSet= " + xOffSet + ",(mWidth - 2 * xOffSet)= " + (mWidth - 2 * xOffSet) + ",barWidth= " + barWidth + ",barWid= " + barWid);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: drawY resets barPaint's stroke, size and alignment, drawXLine leaves
        // it in the grid color that drawX uses for the axis line, and drawX leaves it in the bar
        // color and bar width.
        super.onDraw(canvas);
        exelPaint.setColor(exelColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), exelPaint);
        drawY(canvas);
        drawXLine(canvas);
        drawX(canvas);
        drawTouch(canvas);
    }

    private Paint tagPaint;
    private Paint tagTextPaint;

    /**
     * Finds the first recorded bar of the current metric with x1 < downX < x2, using strict
     * bounds, and draws a gray rounded tag from 5dp down plus a vertical line at that bar's x1
     * from 27dp to the baseline, then returns; with no match nothing is drawn. The tag is sized to
     * whichever of value and date has more characters, a count rather than a pixel width. Both
     * strings start at x - b, where x is the range center and b the integer midpoint of the longer
     * text's bounds, so the longer one is centered and the shorter one left-aligned with it. For
     * x1 100 and x2 110, x is 105.
     */
    private synchronized void drawDataTag(Canvas canvas) {
        if (detailType == DetailType.STEP) {
            if (Xvalue_step != null && Xvalue_step.size() > 0) {
                for (int i = 0; i < Xvalue_step.size(); i++) {
                    if (downX > Xvalue_step.get(i).get("x1") && downX < Xvalue_step.get(i).get("x2")) {
                        Rect rect1;
                        float x;
                        // The value text goes at a baseline of 15dp and the date at 17dp plus the
                        // measured text height, so the date sits just below the value.
                        if (stepValueList.get(i).length() > dateStepList.get(i).length()) {
                            rect1 = new Rect();
                            tagTextPaint.getTextBounds(stepValueList.get(i), 0, stepValueList.get(i).length(), rect1);
                            x = (Xvalue_step.get(i).get("x2") - Xvalue_step.get(i).get("x1")) / 2 + Xvalue_step.get(i).get("x1");
                            float b = (rect1.left + rect1.right) / 2;
                            float l = x - (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float t = ScreenUtil.dip2px(5);
                            float r = x + (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float bt = t + rect1.height() + ScreenUtil.dip2px(15);
                            canvas.drawRoundRect(new RectF(l, t, r, bt), ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), tagPaint);
                            canvas.drawText(stepValueList.get(i), x - b, ScreenUtil.dip2px(15), tagTextPaint);
                            canvas.drawText(dateStepList.get(i), x - b, ScreenUtil.dip2px(17) + rect1.height(), tagTextPaint);
                        } else {
                            rect1 = new Rect();
                            tagTextPaint.getTextBounds(dateStepList.get(i), 0, dateStepList.get(i).length(), rect1);
                            x = (Xvalue_step.get(i).get("x2") - Xvalue_step.get(i).get("x1")) / 2 + Xvalue_step.get(i).get("x1");
                            float b = (rect1.left + rect1.right) / 2;
                            float l = x - (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float t = ScreenUtil.dip2px(5);
                            float r = x + (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float bt = t + rect1.height() + ScreenUtil.dip2px(15);
                            canvas.drawRoundRect(new RectF(l, t, r, bt), ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), tagPaint);
                            canvas.drawText(stepValueList.get(i), x - b, ScreenUtil.dip2px(15), tagTextPaint);
                            canvas.drawText(dateStepList.get(i), x - b, ScreenUtil.dip2px(17) + rect1.height(), tagTextPaint);
                        }
                        canvas.drawLine(Xvalue_step.get(i).get("x1"), ScreenUtil.dip2px(27), Xvalue_step.get(i).get("x1"), lineHeight[2], textPaint);
                        return;
                    }
                }
            }
        }
        // Same layout as the step tag, fed from the calorie lists.
        if (detailType == DetailType.CAL) {
            if (Xvalue_kll != null && Xvalue_kll.size() > 0) {
                for (int i = 0; i < Xvalue_kll.size(); i++) {
                    if (downX > Xvalue_kll.get(i).get("x1") && downX < Xvalue_kll.get(i).get("x2")) {
                        Rect rect1;
                        float x;
                        if (kllValueList.get(i).length() > dateKllList.get(i).length()) {
                            rect1 = new Rect();
                            tagTextPaint.getTextBounds(kllValueList.get(i), 0, kllValueList.get(i).length(), rect1);
                            x = (Xvalue_kll.get(i).get("x2") - Xvalue_kll.get(i).get("x1")) / 2 + Xvalue_kll.get(i).get("x1");
                            float b = (rect1.left + rect1.right) / 2;
                            float l = x - (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float t = ScreenUtil.dip2px(5);
                            float r = x + (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float bt = t + rect1.height() + ScreenUtil.dip2px(15);
                            canvas.drawRoundRect(new RectF(l, t, r, bt), ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), tagPaint);
                            canvas.drawText(kllValueList.get(i), x - b, ScreenUtil.dip2px(15), tagTextPaint);
                            canvas.drawText(dateKllList.get(i), x - b, ScreenUtil.dip2px(17) + rect1.height(), tagTextPaint);
                        } else {
                            rect1 = new Rect();
                            tagTextPaint.getTextBounds(dateKllList.get(i), 0, dateKllList.get(i).length(), rect1);
                            x = (Xvalue_kll.get(i).get("x2") - Xvalue_kll.get(i).get("x1")) / 2 + Xvalue_kll.get(i).get("x1");
                            float b = (rect1.left + rect1.right) / 2;
                            float l = x - (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float t = ScreenUtil.dip2px(5);
                            float r = x + (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float bt = t + rect1.height() + ScreenUtil.dip2px(15);
                            canvas.drawRoundRect(new RectF(l, t, r, bt), ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), tagPaint);
                            canvas.drawText(kllValueList.get(i), x - b, ScreenUtil.dip2px(15), tagTextPaint);
                            canvas.drawText(dateKllList.get(i), x - b, ScreenUtil.dip2px(17) + rect1.height(), tagTextPaint);
                        }
                        canvas.drawLine(Xvalue_kll.get(i).get("x1"), ScreenUtil.dip2px(27), Xvalue_kll.get(i).get("x1"), lineHeight[2], textPaint);
                        return;
                    }
                }
            }
        }
        // Same layout as the step tag, fed from the distance lists.
        if (detailType == DetailType.DISTANCE) {
            if (Xvalue_distance != null && Xvalue_distance.size() > 0) {
                for (int i = 0; i < Xvalue_distance.size(); i++) {
                    if (downX > Xvalue_distance.get(i).get("x1") && downX < Xvalue_distance.get(i).get("x2")) {
                        Rect rect1;
                        float x;
                        if (distanceValueList.get(i).length() > dateDistanceList.get(i).length()) {
                            rect1 = new Rect();
                            tagTextPaint.getTextBounds(distanceValueList.get(i), 0, distanceValueList.get(i).length(), rect1);
                            x = (Xvalue_distance.get(i).get("x2") - Xvalue_distance.get(i).get("x1")) / 2 + Xvalue_distance.get(i).get("x1");
                            float b = (rect1.left + rect1.right) / 2;
                            float l = x - (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float t = ScreenUtil.dip2px(5);
                            float r = x + (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float bt = t + rect1.height() + ScreenUtil.dip2px(15);
                            canvas.drawRoundRect(new RectF(l, t, r, bt), ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), tagPaint);
                            canvas.drawText(distanceValueList.get(i), x - b, ScreenUtil.dip2px(15), tagTextPaint);
                            canvas.drawText(dateDistanceList.get(i), x - b, ScreenUtil.dip2px(17) + rect1.height(), tagTextPaint);
                        } else {
                            rect1 = new Rect();
                            tagTextPaint.getTextBounds(dateDistanceList.get(i), 0, dateDistanceList.get(i).length(), rect1);
                            x = (Xvalue_distance.get(i).get("x2") - Xvalue_distance.get(i).get("x1")) / 2 + Xvalue_distance.get(i).get("x1");
                            float b = (rect1.left + rect1.right) / 2;
                            float l = x - (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float t = ScreenUtil.dip2px(5);
                            float r = x + (rect1.width() + ScreenUtil.dip2px(15)) / 2;
                            float bt = t + rect1.height() + ScreenUtil.dip2px(15);
                            canvas.drawRoundRect(new RectF(l, t, r, bt), ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), tagPaint);
                            canvas.drawText(distanceValueList.get(i), x - b, ScreenUtil.dip2px(15), tagTextPaint);
                            canvas.drawText(dateDistanceList.get(i), x - b, ScreenUtil.dip2px(17) + rect1.height(), tagTextPaint);
                        }
                        canvas.drawLine(Xvalue_distance.get(i).get("x1"), ScreenUtil.dip2px(27), Xvalue_distance.get(i).get("x1"), lineHeight[2], textPaint);
                        return;
                    }
                }
            }
        }
    }

    private void drawTouch(Canvas canvas) {
        if (touchX != -1 && touchY == -1) {
        }
    }

    /**
     * Leaves barPaint at 1.5 times the text size and centered; drawY restores its size and
     * alignment on the next frame.
     */
    private void drawNoData(Canvas canvas) {
        barPaint.setTextSize(textSize * 1.5f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getResources().getString(R.string.state_no_data), mWidth / 2, mHeight / 2, barPaint);
    }

    /**
     * Draws the MAX, MIDDLE and MIN grid lines at baseline minus yScale * value. With lineHeight
     * 100 and 510 and MAX 900, yScale is 410 / 900, so the lines fall at y 100, about 236.7 and
     * about 373.3.
     */
    private void drawXLine(Canvas canvas) {

        barPaint.setStrokeWidth(1);
        barPaint.setColor(yLineColor);
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - (yScale * MAX_VALUE) + paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] - (yScale * MAX_VALUE) + paddingTop, barPaint);
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - (yScale * MIDDLE_VALUE) + paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] - (yScale * MIDDLE_VALUE) + paddingTop, barPaint);
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - (yScale * MIN_VALUE) + paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] - (yScale * MIN_VALUE) + paddingTop, barPaint);
    }

    private void drawX(Canvas canvas) {
        // Uses barPaint as drawXLine left it, a 1px stroke in the grid color.
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] + paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] + paddingTop, barPaint);

        xWidth = mWidth - xOffSet * 3;
        int size = xLables.size();
        // Labels are evenly spaced: five labels over 900px are 225px apart.
        float xWidthAvg = xWidth / (size - 1);
        float textH = ViewUtil.getTextHeight(barPaint);

        barPaint.setColor(getResources().getColor(R.color.item_text_color));
        for (int i = 0; i < size; i++) {
            float textW = xOffSet * 1.5f + xWidthAvg * i;
            if (i == 0) {
                barPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == size - 1) {
                barPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                barPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(xLables.get(i), textW, lineHeight[2] + textH + paddingTop, barPaint);
        }

        barPaint.setStrokeWidth(barWid);
        barPaint.setColor(getResources().getColor(R.color.main_bg_color));
        // Bar i's centerline sits at i * rectWidthAvg + barWid + 1.5 * xOffSet. With xWidth 900,
        // 10dp as 30px and 24 items, rectWidthAvg = 870 / 23, about 37.8px.
        float rectWidthAvg = (xWidth - ScreenUtil.dip2px(10)) / (healthSportItems.size() - 1);
        float h = lineHeight[2] + paddingTop;
        // Rebuilt on every frame so the tag lookup always matches the current data and layout.
        Xvalue_step.clear();
        Xvalue_distance.clear();
        Xvalue_kll.clear();
        stepValueList.clear();
        dateStepList.clear();
        kllValueList.clear();
        dateKllList.clear();
        distanceValueList.clear();
        dateDistanceList.clear();
        for (int i = 0; i < healthSportItems.size(); i++) {
            float rectLeftTemp = i * rectWidthAvg + barWid + xOffSet * 1.5f;
            float temp = 0;
            String value = "";
            switch (detailType) {
                case STEP:
                    temp = healthSportItems.get(i).getStepCount();
                    value = temp + "步";
                    String time = healthSportItems.get(i).getRemark();
                    Map<String, Float> tempMap = new HashMap<String, Float>();
                    tempMap.put("x1", rectLeftTemp);
                    tempMap.put("x2", rectLeftTemp + barWid);
                    // Only positive values get an entry, so an index in these lists is not the
                    // item index.
                    if (temp > 0) {
                        Xvalue_step.add(tempMap);
                        stepValueList.add(value);
                        dateStepList.add(time);
                    }
                    break;
                case CAL:
                    temp = healthSportItems.get(i).getCalory();
                    value = temp + "千卡";
                    time = healthSportItems.get(i).getRemark();
                    tempMap = new HashMap<String, Float>();
                    tempMap.put("x1", rectLeftTemp);
                    tempMap.put("x2", rectLeftTemp + barWid);
                    if (temp > 0) {
                        Xvalue_kll.add(tempMap);
                        kllValueList.add(value);
                        dateKllList.add(time);
                    }
                    break;
                case DISTANCE:
                    temp = healthSportItems.get(i).getDistance();
                    // Tag text shows the distance divided by 1000 with two decimals.
                    value = NumUtil.float2String(temp / 1000.0f, 2) + "公里";
                    time = healthSportItems.get(i).getRemark();
                    tempMap = new HashMap<String, Float>();
                    tempMap.put("x1", rectLeftTemp);
                    tempMap.put("x2", rectLeftTemp + barWid);
                    if (temp > 0) {
                        Xvalue_distance.add(tempMap);
                        distanceValueList.add(value);
                        dateDistanceList.add(time);
                    }
                    // The tag text above was already taken from the raw distance; the mile
                    // conversion changes only the bar height, matching how initDatas computed
                    // MAX_VALUE in this mode.
                    if (!AppApplication.getInstance().isDistUnitKm()) {
                        temp = UnitUtil.getKm2mile(healthSportItems.get(i).getDistance());
                    }
                    break;
                default:
                    break;
            }

            // Top of the bar; a zero value gives t equal to h and a zero-length line.
            float t = h - yScale * temp;

            barPaint.setColor(barColor); // 底部竖线的颜色

            // A new paint per bar because each bar needs its own gradient between its own end
            // points.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // 设置画笔宽度
            paint.setStrokeWidth(barWid);

            /*LinearGradient对象
            参数一为渐变起初点坐标x位置，
            参数二为y轴位置，参数三和四分辨对应渐变终点
            参数五为渐变颜色
            参数六为相对位置
             */
            linearGradient = new LinearGradient(rectLeftTemp, h, rectLeftTemp, t, new int[]{0xFFFFFFFF, barColor}, null, Shader.TileMode.REPEAT);
            // The gradient runs from white at the baseline to barColor at the bar's top.
            paint.setShader(linearGradient);
            canvas.drawLine(rectLeftTemp, h, rectLeftTemp, t, paint);
        }
    }

    private void drawY(Canvas canvas) {
        barPaint.setStrokeWidth(1);
        barPaint.setTextSize(textSize * 1);
        barPaint.setTextAlign(Paint.Align.CENTER);
        barPaint.setColor(getResources().getColor(R.color.normal_font_color));
        // Half the sum of ascent and descent is negative, so subtracting it moves the text down to
        // center it vertically on each grid line.
        float dy = (barPaint.ascent() + barPaint.descent()) / 2;

        // Step and calorie labels are truncated to integers: MAX 9000 gives 9000, 6000, 3000 and
        // 0.
        if (detailType != DetailType.DISTANCE) {
            canvas.drawText((int) MAX_VALUE + "", xOffSet * 0.75f, lineHeight[2] - (yScale * MAX_VALUE) - dy, barPaint);
            canvas.drawText((int) MIDDLE_VALUE + "", xOffSet * 0.75f, lineHeight[2] - (yScale * MIDDLE_VALUE) - dy, barPaint);
            canvas.drawText((int) MIN_VALUE + "", xOffSet * 0.75f, lineHeight[2] - (yScale * MIN_VALUE) - dy, barPaint);
            canvas.drawText("0", xOffSet * 0.75f, lineHeight[2] - dy, barPaint);
        } else {
            // Distance labels divide by 1000 with two decimals, matching the tag text.
            canvas.drawText( NumUtil.float2String(MAX_VALUE / 1000.0f, 2) + "", xOffSet * 0.75f, lineHeight[2] - (yScale * MAX_VALUE) - dy, barPaint);
            canvas.drawText( NumUtil.float2String(MIDDLE_VALUE / 1000.0f, 2) + "", xOffSet * 0.75f, lineHeight[2] - (yScale * MIDDLE_VALUE) - dy, barPaint);
            canvas.drawText( NumUtil.float2String(MIN_VALUE / 1000.0f, 2) + "", xOffSet * 0.75f, lineHeight[2] - (yScale * MIN_VALUE) - dy, barPaint);
            canvas.drawText("0", xOffSet * 0.75f, lineHeight[2] - dy, barPaint);
        }
    }

    public void setData(List<HealthSportItem> healthSportItems, List<String> xLables, DetailType detailType, BarChartProperties properties) {
        // A property of -1 keeps the current color.
        barColor = properties.barColor != -1 ? properties.barColor : barColor;
        yLineColor = properties.yLineColor != -1 ? properties.yLineColor : yLineColor;
        // Rebuilds the paints so a new barColor reaches barPaint.
        initPaint();
        initDatas(healthSportItems, xLables, detailType);
    }

    public void initDatas(List<HealthSportItem> healthSportItems, List<String> xLables, DetailType detailType) {
        this.detailType = detailType;
        this.isToday = isToday;
        this.healthSportItems = healthSportItems;
        MAX_VALUE = 0;
        if (healthSportItems != null && healthSportItems.size() > 0) {
            for (int i = 0; i < healthSportItems.size(); i++) {
                HealthSportItem healthSportItem = healthSportItems.get(i);
                switch (detailType) {
                    case STEP:
                        if (healthSportItem.getStepCount() > MAX_VALUE) {
                            MAX_VALUE = healthSportItem.getStepCount();
                        }
                        break;
                    case CAL:
                        if (healthSportItem.getCalory() > MAX_VALUE) {
                            MAX_VALUE = healthSportItem.getCalory();
                        }
                        break;
                    case DISTANCE:
                        // The comparison and the stored maximum use the unit chosen in the app
                        // settings; the stored value is rounded to two decimals with
                        // NumUtil.formatPoint.
                        if ((AppApplication.getInstance().isDistUnitKm() ? healthSportItem.getDistance() : UnitUtil.getKm2mile(healthSportItem.getDistance())) > MAX_VALUE) {
                            if (AppApplication.getInstance().isDistUnitKm()) {
                                MAX_VALUE = (float) NumUtil.formatPoint(healthSportItem.getDistance(), 2);
                            } else {
                                MAX_VALUE = (float) NumUtil.formatPoint(UnitUtil.getKm2mile(healthSportItem.getDistance()), 2);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            MAX_VALUE = 0;
        }
        // A nonzero maximum of 900 gives grid values 900, 600 and 300; an all-zero or empty list
        // falls back to 3, 2 and 1 so the scale and grid stay defined while every bar has zero
        // length.
        if (MAX_VALUE != 0) {
            isDrawTAB = true;
            MIDDLE_VALUE = MAX_VALUE * 2 / 3;
            MIN_VALUE = MAX_VALUE / 3;
        } else {
            isDrawTAB = true;
            MAX_VALUE = 3;
            MIDDLE_VALUE = 2;
            MIN_VALUE = 1;

        }
        barNum = healthSportItems.size();
        this.xLables = xLables;
        isDouble = barNum % 2 == 0;
        middleIndex = barNum / 2 - (isDouble ? 1 : 0);
        // Before the first layout lineHeight is all zeros, so yScale is 0 until onSizeChanged
        // recomputes it.
        initYscale();

        initDraw = false;
        invalidate();
    }

    /**
     * yScale keeps its earlier value while MAX_VALUE is 0, which before any data arrives means the
     * field default of 0, so every bar and grid line sits on the baseline.
     */
    private void initYscale() {
        if (MAX_VALUE != 0) {
            yScale = (lineHeight[2] - lineHeight[0]) / (MAX_VALUE);
        }
    }
}
