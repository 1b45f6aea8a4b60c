/*
 * Draws a one-day heart-rate chart spanning 1440 minutes. onDraw recomputes the plot area from the
 * cached view size, then paints these layers in order, each over the last: the background, x
 * labels, dashed y-scale guides, the y axis, the colour-banded rate line, and a touch cursor with
 * a popup. Each reading holds a minute offset and a rate; a rate of 0 is a gap that the line
 * bridges. drawHeartRateValue stores the drawn line's pixel bounds in fields that drawTouch reads
 * to clamp the cursor. onTouchEvent stores the finger x and redraws, and reports a short
 * horizontal tap to a listener.
 */
package com.jalbebex.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率折线图
 */
public class HeartBarChart extends View {
    private Paint exelPaint, xPaint, yPaint, hrPaint, touchPaint;
    private int bgColor, textColor;
    private int h, w;
    /**
     * Fill colour for the plot-area rectangle that drawExelBackground paints first.
     */
    private int exelColor = 0x3BFFFFFF;
    /**
     * Plot margins in dp; every use converts them with ScreenUtil, and the plot area is the view
     * minus these four.
     */
    private int left = 30;
    private int top = 30;
    private int right = 20;
    private int bottom = 30;
    private float MIN_VALUE = 0;
    /**
     * Rate mapped to the top of the plot area; dividing the plot height by it gives pixels per
     * bpm.
     */
    private float MAX_VALUE = 225;
    /**
     * Band boundaries for the line colours and the dashed guides; band j spans scaleY[j-1] to
     * scaleY[j] and is drawn in colors[j].
     */
    private float[] scaleY = {0, 60, 120, 180, MAX_VALUE};
    /**
     * Packed ARGB colours indexed by the band number j from scaleY.
     */
    private int[] colors = {-12933088, -11030811, -274872,
            -758772, -1298164, -293088};
    List<String> xLables;
    /**
     * Pixels per bpm and per minute, recomputed each frame; e.g. a 1000 px wide plot gives
     * 1000/1440 ≈ 0.694 px per minute.
     */
    private float chartHeightSpan;
    private float chartWidthSpan;
    private int chartHeight;
    private int chartWidth;
    /**
     * Readings plotted by this view, each a minute of the day and a rate, with 0 marking no
     * reading; the nearest-point search in drawTouch expects them in ascending minute order.
     */
    private List<HealthHeartRateItem> points = new ArrayList<>();
    private List<HealthHeartRateItem> tempPoints = new ArrayList<>();
    private float surplusHeight;
    private float textSize;
    private float tempY1 = 0;
    private float tempX1 = 0;
    /**
     * Pixel x of the end of the most recently drawn line piece, updated for every piece.
     */
    private float tempTouchX2 = 0;
    /**
     * Pixel x of the first line piece drawn; once haveRecordLeftTouchX is set it stays set, so
     * later frames keep this value, which stops the cursor moving left of the line.
     */
    private float leftTouchX = 0;
    private boolean haveRecordLeftTouchX = false;
    /**
     * Position of the first reading met beside a 0 rate, recorded once while tempTouchX1b is still
     * true.
     */
    private int index = -1;
    private boolean tempTouchX1b = true;
    /**
     * Popup backgrounds beside the cursor; popup holds whichever of popupLeft or popupRight the
     * current frame chose.
     */
    private NinePatchDrawable popupLeft, popupRight, popupCenter, popup;
    private TouchOrClickListener clickListener;
    /**
     * Gates tap reports to clickListener; dragging still moves the cursor when it is false.
     */
    private boolean isOnclick = true;
    private int touchX1 = 0;
    private int touchX2 = 0;
    /**
     * Last finger x in pixels; -1 until the first touch, in which case drawTouch selects the last
     * reading.
     */
    float touchX = -1;
    float touchY = -1;
    float tempTouchY = -1;
    /**
     * Fallback cursor x, used when the cursor lands left of leftTouchX on a reading of rate 0.
     */
    float tempTouchX = -1;
    Paint linePaint = new Paint();
    private Rect selectRect;
    private int startTime;
    private HealthHeartRate interval;
    private List<HealthHeartRateItem> items;
    private List<HealthHeartRateItem> healthHeartRateItems;

    public boolean isOnclick() {
        return isOnclick;
    }

    public void setIsOnclick(boolean isOnclick) {
        this.isOnclick = isOnclick;
    }

    /**
     * Reads the text size from styleable index 2 (default dimen y25) and a colour from index 1,
     * loads the popup backgrounds, and initialises ScreenUtil before any drawing uses its
     * conversions. The context is cast to Activity, so creating the view with any other context
     * throws ClassCastException.
     */
    public HeartBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeartBarChart);
        textSize = ta.getDimension(2, context.getResources().getDimension(R.dimen.y25));
        textColor = ta.getColor(1, Color.WHITE);
        ta.recycle();
        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup);
        selectRect = new Rect();
        ScreenUtil.initScreen((Activity) context);
        initPaint();
    }

    private void initPaint() {
        exelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Caches the new size in w and h; onDraw derives the plot area from them on every frame.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        w = width;
        h = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The plot area is the view minus the dp margins; x spans 1440 minutes and y spans 0 to
        // MAX_VALUE bpm.
        chartWidth = w - ScreenUtil.dp2px(right) - ScreenUtil.dp2px(left);
        chartHeight = h - ScreenUtil.dp2px(bottom) - ScreenUtil.dp2px(top);
        chartWidthSpan = chartWidth / (1440f);
        chartHeightSpan = chartHeight / (MAX_VALUE);
        if (points.size() > 0) {
            surplusHeight = (points.get(0).getOffsetMinute()) * chartWidthSpan;
        } else {
            surplusHeight = 0;
        }

        // Order matters: drawHeartRateValue must run before drawTouch, because it sets leftTouchX
        // and tempTouchX2, which the cursor clamp reads.
        drawExelBackground(canvas);
        drawX(canvas);
        drawValueAndDottedLine(canvas);
        drawY(canvas);
        drawHeartRateValue(canvas);
        drawTouch(canvas);
    }




    /**
     * Snaps the cursor to one reading, then draws a vertical line, a dot and a popup with that
     * reading's time and bpm. A single reading is always chosen; with no touch yet the last
     * reading is chosen; otherwise the finger x becomes a minute and the nearest reading wins.
     */
    private void drawTouch(Canvas canvas) {
        // Same pixels-per-bpm ratio as chartHeightSpan, used here for the dot and popup heights.
        float chartSpanY = chartHeight / MAX_VALUE;
        int position = -1;
        if(points.size() == 1){
            int x1 = points.get(0).getOffsetMinute();
            touchX = minutToX(x1, chartWidth);
            touchY = points.get(0).getHeartRaveValue();
            position = 0;
        }else if (points.size() > 1) {
            if (touchX != -1) {
                // A finger left of the plot gives a negative minute, which selects the first
                // reading.
                int x1 = xToMinute(touchX, chartWidth);
                if (x1 < 0) {
                    x1 = points.get(0).getOffsetMinute();
                    touchY = points.get(0).getHeartRaveValue();
                    position = 0;
                } else {
                    // Strictly inside the data range, find the bracketing pair and take the nearer
                    // reading; a tie goes to the later one because the test is strict. E.g.
                    // readings at 600 and 610 with x1=604 pick 600, and x1=605 picks 610.
                    if (points.get(0).getOffsetMinute() < x1  && points.get(points.size() - 1).getOffsetMinute() > x1) {
                        for (int i = 0; i < points.size() - 1; i++) {
                            if (points.get(i).getOffsetMinute() <= x1 && points.get(i + 1).getOffsetMinute() >= x1) {
                                if (Math.abs(points.get(i).getOffsetMinute() - x1) < Math.abs(points.get(i + 1).getOffsetMinute() - x1)) {
                                    x1 = points.get(i).getOffsetMinute();
                                    touchY = points.get(i).getHeartRaveValue();
                                    position = i;
                                } else {
                                    x1 = points.get(i + 1).getOffsetMinute();
                                    touchY = points.get(i + 1).getHeartRaveValue();
                                    position = i + 1;
                                }
                                // Remembers the snapped rate and minute only when the earlier
                                // reading of the pair has a positive rate.
                                if (points.get(i).getHeartRaveValue() > 0) {
                                    tempTouchY = touchY;
                                    tempXx = x1;
                                }
                                break;
                            }
                        }
                    } else if (points.get(0).getOffsetMinute() >= x1) {
                        x1 = points.get(0).getOffsetMinute();
                        touchY = points.get(0).getHeartRaveValue();
                        position = 0;
                    } else {
                        x1 = points.get(points.size() - 1).getOffsetMinute();
                        touchY = points.get(points.size() - 1).getHeartRaveValue();
                        position = points.size() - 1;
                    }
                }
                // Replaces the finger x with the snapped reading's pixel x, so the cursor sits on
                // a data point rather than under the finger.
                touchX = minutToX(x1, chartWidth);
            } else {
                int x1 = points.get(points.size() - 1).getOffsetMinute();
                touchX = minutToX(x1, chartWidth);
                touchY = points.get(points.size() - 1).getHeartRaveValue();
                position = points.size() - 1;
            }
        }

        if (points.size() >= 1) {
            // Keeps the cursor from going left of where the line starts: a positive reading clamps
            // to leftTouchX and stores it as the fallback, while a 0 reading reuses the fallback.
            if (touchX < leftTouchX) {
                if (points.get(position).getHeartRaveValue() > 0) {
                    touchX = leftTouchX;
                    tempTouchX = touchX;
                } else {
                    touchX = tempTouchX;
                }
            } else if (touchX > tempTouchX2) {
                if (points.get(position).getHeartRaveValue() > 0) {
                } else {
                }
            }

            // A selected rate of 0 has nothing to show, so the first positive rate in the list
            // replaces it; if there is none, touchY stays non-positive and neither the line nor
            // the popup is drawn.
            if (touchY <= 0) {
                for(HealthHeartRateItem item : points){
                    if (item.getHeartRaveValue() > 0) {
                        touchY = item.getHeartRaveValue();
                        break;
                    }
                }
            }

            touchPaint.setColor(Color.WHITE);
            touchPaint.setStrokeWidth(1);
            // Pixel y of the rate-0 baseline; the cursor line runs from here up to half the top
            // margin.
            int bottomHight = getHeight() - ScreenUtil.dp2px(bottom);
                if(touchY > 0){
                canvas.drawLine(touchX, bottomHight, touchX, ScreenUtil.dp2px(top) / 2, touchPaint);
            }

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Style.FILL_AND_STROKE);
            paint.setTextSize(20);
            float labelX1, labelX2;
            // The rate is truncated to whole bpm, and the minute of day is shown as HH:MM; e.g.
            // offset 605 gives 10:05.
            String bpmStr = (int) touchY + "bpm";
            DebugLog.d("onDraw...........position:" + position);
            HealthHeartRateItem item = points.get(position);
            String time = String.format("%02d", item.getOffsetMinute() / 60) + ":" + String.format("%02d", item.getOffsetMinute() % 60);
            // For a 0 reading, shows the time of the first positive reading, matching the rate
            // substituted above.
            if (item.getHeartRaveValue() <= 0) {
                for(HealthHeartRateItem itemNew : points){
                    if (itemNew.getHeartRaveValue() > 0) {
                        time = String.format("%02d", itemNew.getOffsetMinute() / 60) + ":" + String.format("%02d", itemNew.getOffsetMinute() % 60);
                        break;
                    }
                }
            } else {
                time = String.format("%02d", item.getOffsetMinute() / 60) + ":" + String.format("%02d", item.getOffsetMinute() % 60);
            }
            float w1 = paint.measureText(bpmStr);
            float w2 = paint.measureText(time);
            // Text goes 5dp right of the cursor on the left-pointing popup. If either string plus
            // a 10dp margin would pass the view's right edge, both strings move 5dp left of the
            // cursor on popupRight. E.g. with touchX 1050, a 60 px string, 10dp as 30 px and a
            // 1080 px view, 1140 > 1080 flips it, and the bpm text starts at 1050 - 15 - 60 = 975.
            labelX1 = touchX + ScreenUtil.dp2px(5f);
            labelX2 = touchX + ScreenUtil.dp2px(5f);
            popup = popupLeft;
            if ((touchX + ScreenUtil.dp2px(10f) + w1) > getWidth()) {
                labelX1 = touchX - ScreenUtil.dp2px(5f) - w1;
                labelX2 = touchX - ScreenUtil.dp2px(5f) - w2;
                popup = popupRight;
            }
            if ((touchX + ScreenUtil.dp2px(10f) + w2) > getWidth()) {
                labelX1 = touchX - ScreenUtil.dp2px(5f) - w1;
                labelX2 = touchX - ScreenUtil.dp2px(5f) - w2;
                popup = popupRight;
            }
            // The popup box is built around the reading's pixel y, raised 17dp for the right-side
            // variant and 15dp otherwise, and padded by text height plus 2dp; its width always
            // follows the bpm string.
            if (touchY > 0) {
                if (popup == popupRight) {
                    selectRect.bottom = (int) (bottomHight - (touchY - scaleY[0]) * chartSpanY + ScreenUtil.dp2px(11f) + ScreenUtil.getTextHeight(paint, bpmStr) + (ScreenUtil.dp2px(2f)) - ScreenUtil.dp2px(17f));
                    selectRect.top = (int) (bottomHight - (touchY - scaleY[0]) * chartSpanY - ScreenUtil.getTextHeight(paint, bpmStr) - (ScreenUtil.dp2px(2f)) - ScreenUtil.dp2px(17f));
                    selectRect.left = (int) labelX1 - ScreenUtil.dp2px(2f);
                    selectRect.right = (int) (w1 + labelX1 + ScreenUtil.dp2px(2f));
                } else {
                    selectRect.bottom = (int) (bottomHight - (touchY - scaleY[0]) * chartSpanY + ScreenUtil.dp2px(11f) + ScreenUtil.getTextHeight(paint, bpmStr) + (ScreenUtil.dp2px(2f)) - ScreenUtil.dp2px(15f));
                    selectRect.top = (int) (bottomHight - (touchY - scaleY[0]) * chartSpanY - ScreenUtil.getTextHeight(paint, bpmStr) - (ScreenUtil.dp2px(2f)) - ScreenUtil.dp2px(15f));
                    selectRect.left = (int) labelX2 - ScreenUtil.dp2px(2f);
                    selectRect.right = (int) (w1 + labelX2 + ScreenUtil.dp2px(2f));
                }
                popup.setBounds(selectRect);
                popup.draw(canvas);
                // The bpm text sits 17dp above the dot and the time 11dp below it, so the rate
                // reads above the time; the dot is a 5 px circle on the reading itself.
                canvas.drawText(time, labelX2, bottomHight - (touchY - scaleY[0]) * chartSpanY + ScreenUtil.dp2px(11f) - ScreenUtil.dp2px(17f), paint);
                canvas.drawCircle(touchX, bottomHight - (touchY - scaleY[0]) * chartSpanY, 5, paint);
                canvas.drawText(bpmStr, labelX1, bottomHight - (touchY - scaleY[0]) * chartSpanY - ScreenUtil.dp2px(17f), paint);
            }
        }
    }

    float tempXx = 0;

    // 按刻度区间把折线分段，每段用对应区间的颜色绘制
    private void drawHeartRateValue(Canvas canvas) {

        hrPaint.setStrokeWidth(4);
        // Walks consecutive readings and draws a pair only when both rates are nonzero. A 0 rate
        // makes the last nonzero reading the carried start (tempX1, tempY1), so the line bridges a
        // run of zeros; e.g. rates 80, 0, 0, 90 draw one segment from the first reading to the
        // fourth.
        if (points != null && points.size() > 0) {
            float chartLeft = ScreenUtil.dp2px(left) + ScreenUtil.dp2px(1f);
            float baseY = h - ScreenUtil.dp2px(bottom);
            // The carried start is reset each frame, so a gap from the previous frame does not
            // leak into this one.
            tempY1 = 0;
            tempX1 = 0;
            for (int i = 0; i < points.size(); i++) {
                if (i != 0) {
                    float x1 = tempX1;
                    float y1 = tempY1;
                    // With no carried start, the previous reading starts the pair.
                    if (tempY1 == 0) {
                        x1 = points.get(i - 1).getOffsetMinute();
                        y1 = points.get(i - 1).getHeartRaveValue();
                    }
                    float x2 = points.get(i).getOffsetMinute();
                    float y2 = points.get(i).getHeartRaveValue();
                    if (y1 != 0 && y2 != 0) {
                        tempY1 = 0;
                        tempX1 = 0;
                        // Bands are visited bottom to top. Each branch draws the part of the pair
                        // inside band j, then moves an endpoint onto the boundary so higher bands
                        // draw the rest.
                        for (int j = 1; j < scaleY.length; j++) {
                            // Rising through boundary j: interpolate the minute where the line
                            // meets scaleY[j], draw from the start to there in band j's colour,
                            // then move the start to the crossing. E.g. 50 at minute 100 to 130 at
                            // 110 meets 60 at 101.25 and 120 at 108.75, giving three coloured
                            // pieces.
                            if (y1 <= scaleY[j] && y2 >= scaleY[j] && y1 != y2) {
                                float tempY = scaleY[j];
                                float tempX = x1 + ((tempY - y1) * (x2 - x1)) / (y2 - y1);
                                hrPaint.setColor(colors[j]);
                                float drawingx1 = chartLeft + x1 * chartWidthSpan;
                                float drawingy1 = baseY - (y1 - scaleY[0]) * chartHeightSpan;
                                float drawingx2 = chartLeft + tempX * chartWidthSpan;
                                float drawingy2 = baseY - (tempY - scaleY[0]) * chartHeightSpan;
                                // Tracks the pixel x of the latest piece's end for the cursor
                                // clamp in drawTouch.
                                if (y2 != 0) {
                                    tempTouchX2 = drawingx2;
                                } else if (y1 != 0) {
                                    tempTouchX2 = drawingx1;
                                }
                                // The first piece drawn fixes leftTouchX, and in this branch also
                                // the fallback tempTouchX.
                                if (!haveRecordLeftTouchX) {
                                    if (points.get(i - 1).getHeartRaveValue() != 0) {
                                        leftTouchX = drawingx1;
                                        tempTouchX = leftTouchX;
                                        haveRecordLeftTouchX = true;
                                    } else {
                                        if (points.get(i).getHeartRaveValue() != 0) {
                                            leftTouchX = drawingx1;
                                            tempTouchX = leftTouchX;
                                            haveRecordLeftTouchX = true;
                                        }
                                    }
                                }
                                canvas.drawLine(drawingx1, drawingy1, drawingx2, drawingy2, hrPaint);
                                // The start moves to the crossing so the next band draws on from
                                // there.
                                y1 = tempY;
                                x1 = tempX;
                            } else if (y1 > scaleY[j] && y2 < scaleY[j]) {
                                float tempY = scaleY[j];
                                float tempX = x1 + ((y1 - tempY) * (x2 - x1)) / (y1 - y2);
                                hrPaint.setColor(colors[j]);
                                float drawingx1 = chartLeft + x2 * chartWidthSpan;
                                float drawingy1 = baseY - (y2 - scaleY[0]) * chartHeightSpan;
                                float drawingx2 = chartLeft + tempX * chartWidthSpan;
                                float drawingy2 = baseY - (tempY - scaleY[0]) * chartHeightSpan;
                                if (y2 != 0) {
                                    tempTouchX2 = drawingx2;
                                } else if (y1 != 0) {
                                    tempTouchX2 = drawingx1;
                                }
                                if (!haveRecordLeftTouchX) {
                                    if (points.get(i - 1).getHeartRaveValue() != 0) {
                                        leftTouchX = drawingx1;
                                        haveRecordLeftTouchX = true;
                                    } else {
                                        if (points.get(i).getHeartRaveValue() != 0) {
                                            leftTouchX = drawingx1;
                                            haveRecordLeftTouchX = true;
                                        }
                                    }
                                }
                                canvas.drawLine(drawingx1, drawingy1, drawingx2, drawingy2, hrPaint);
                                y2 = tempY;
                                x2 = tempX;
                            } else if (y1 <= scaleY[j] && y2 <= scaleY[j]) {
                                if (y1 >= scaleY[j - 1] && y2 >= scaleY[j - 1]) {
                                    hrPaint.setColor(colors[j]);
                                    float drawingx1 = chartLeft + x1 * chartWidthSpan;
                                    float drawingy1 = baseY - (y1 - scaleY[0]) * chartHeightSpan;
                                    float drawingx2 = chartLeft + x2 * chartWidthSpan;
                                    float drawingy2 = baseY - (y2 - scaleY[0]) * chartHeightSpan;
                                    if (y2 != 0) {
                                        tempTouchX2 = drawingx2;
                                    } else if (y1 != 0) {
                                        tempTouchX2 = drawingx1;
                                    }
                                    if (!haveRecordLeftTouchX) {
                                        if (points.get(i - 1).getHeartRaveValue() != 0) {
                                            leftTouchX = drawingx1;
                                            haveRecordLeftTouchX = true;
                                        } else {
                                            if (points.get(i).getHeartRaveValue() != 0) {
                                                leftTouchX = drawingx1;
                                                haveRecordLeftTouchX = true;
                                            }
                                        }
                                    }
                                    canvas.drawLine(drawingx1, drawingy1, drawingx2, drawingy2, hrPaint);
                                }
                            }
                        }
                    } else {
                        // One side is 0, so the nonzero side is carried as the next start; index
                        // records the first such position, once.
                        if (y1 != 0) {
                            tempY1 = y1;
                            tempX1 = x1;
                            if (tempTouchX1b) {
                                index = i - 1;
                                tempTouchX1b = false;
                            }
                        } else if (y2 != 0) {
                            tempY1 = y2;
                            tempX1 = x2;
                            if (tempTouchX1b) {
                                index = i;
                                tempTouchX1b = false;
                            }

                        }
                    }
                }

            }

        }

    }

    /**
     * Draws the vertical axis at the left margin, from half the top margin down to the baseline.
     */
    private void drawY(Canvas canvas) {
        yPaint.setStrokeWidth(1);
        yPaint.setColor(Color.WHITE);
        canvas.drawLine(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top) / 2, ScreenUtil.dp2px(left), h - ScreenUtil.dp2px(bottom), yPaint);
    }

    /**
     * Spreads the labels evenly across the plot width, first left-aligned and last right-aligned
     * so they stay inside the edges. xLables needs at least two entries, since the spacing divides
     * by its size minus one; e.g. 5 labels over 1000 px gives 250 px steps.
     */
    private void drawX(Canvas canvas) {
        xPaint.setColor(Color.WHITE);
        xPaint.setTextSize(textSize);
        int mWidth = chartWidth / (xLables.size() - 1);
        for (int i = 0; i < xLables.size(); i++) {
            if (i == 0) {
                xPaint.setTextAlign(Align.LEFT);
            } else if (i == xLables.size() - 1) {
                xPaint.setTextAlign(Align.RIGHT);
            } else {
                xPaint.setTextAlign(Align.CENTER);
            }

            // Labels sit halfway down the bottom margin.
            canvas.drawText("" + xLables.get(i), ScreenUtil.dp2px(left) + mWidth * i, h - ScreenUtil.dp2px(bottom) / 2, xPaint);
        }
    }


    /**
     * Draws a label and a hand-built dashed guide for each inner value of scaleY, skipping the
     * first and last. Guides are dpx-long segments with dpx/2 gaps, and the last segment is cut at
     * the plot's right edge.
     */
    private void drawValueAndDottedLine(Canvas canvas) {
        xPaint.setColor(Color.WHITE);
        xPaint.setStrokeWidth(1);
        xPaint.setTextAlign(Align.CENTER);
        xPaint.setTextSize(textSize * 1f);

        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(1);
        linePaint.setTextAlign(Align.CENTER);
        linePaint.setTextSize(textSize * 1f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        float chartSpanY = chartHeight / MAX_VALUE;
        // Subtracting half of ascent plus descent shifts the baseline so the label's middle lines
        // up with its guide.
        int dashLineTopMaginToText = (int) (xPaint.ascent() + xPaint.descent()) / 2;
        int drawChartViewWidth = w - ScreenUtil.dip2px(left) - ScreenUtil.dip2px(right);
        int drawChartViewLeft = ScreenUtil.dip2px(left);
        float lastY = 0, cuY;
        int min = 0;
        int dpx = ScreenUtil.dp2px(6f);
        int nub = drawChartViewWidth / dpx; //计算点数,如果不被点整除会有一些误差
        for (int i = 1; i < scaleY.length - 1; i++) {
            cuY = h - scaleY[i] * chartSpanY - ScreenUtil.dp2px(bottom);
            // min is the space left between this guide and the one below after the label height;
            // when it is zero or less, the guide is raised by the overlap plus 3dp so the labels
            // do not collide.
            if (i > 1) {
                min = (int) (lastY - cuY - ViewUtil.getTextRectHeight(xPaint, "" + (int) scaleY[i]));
                if (min <= 0) {
                    cuY += min - ScreenUtil.dp2px(3f);
                }
            }

            lastY = cuY;
            canvas.drawText("" + (int) scaleY[i], left, lastY - dashLineTopMaginToText, xPaint);
            int startX = drawChartViewLeft;
            int endX = startX + dpx;
            canvas.drawLine(startX, lastY, endX, lastY, xPaint);
            for (int j = 1; j <= nub; j++) {
                startX = endX + dpx / 2;
                endX = startX + dpx;
                // The segment reaching the right edge is clipped there and the loop stops.
                if (endX >= (drawChartViewLeft + drawChartViewWidth)) {
                    canvas.drawLine(startX, lastY, drawChartViewLeft + drawChartViewWidth, lastY, xPaint);
                    break;
                }
                canvas.drawLine(startX, lastY, endX, lastY, xPaint);
            }
        }
    }

    /**
     * Fills the plot rectangle inside the four margins.
     */
    private void drawExelBackground(Canvas canvas) {
        exelPaint.setColor(exelColor);
        canvas.drawRect(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top), w - ScreenUtil.dp2px(right), h - ScreenUtil.dp2px(bottom), exelPaint);
    }

    /**
     * Converts a minute of day to pixel x with integer arithmetic, so the result truncates; e.g.
     * minute 720 on a 1000 px plot gives 500 px plus the left margin.
     */
    private float minutToX(int x, int chartWidth) {
        return x * chartWidth / 1440 + ScreenUtil.dp2px(left);
    }

    /**
     * Inverse of minutToX; a pixel left of the margin gives a negative minute.
     */
    private int xToMinute(float x, int chartWidth) {
        return (int) ((x - ScreenUtil.dp2px(left)) * 60f * 24f / chartWidth);
    }

    /**
     * Every event stores the finger x and redraws, so dragging moves the cursor; returning true
     * keeps the rest of the gesture coming here. On release, horizontal travel under 10 px from
     * the down point counts as a tap: down at 200 and up at 207 notifies the listener, but up at
     * 215 does not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        touchX = event.getX();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchX1 = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchX2 = (int) event.getX();
                int tempTouchX = touchX2 - touchX1;
                if (tempTouchX < 10 && tempTouchX > -10) {
                    if (isOnclick() && clickListener != null) {
                        clickListener.doClick();
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Registers the tap listener; with null, taps are not reported.
     */
    public void doClick(TouchOrClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Callback for taps detected in onTouchEvent.
     */
    public interface TouchOrClickListener {
        void doClick();
    }
}
