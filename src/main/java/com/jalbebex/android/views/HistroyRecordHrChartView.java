/*
 * Draws a heart-rate line chart across the whole view, with dashed-style scale lines at 30 bpm and
 * at three zone thresholds, a Y axis, start and end time labels, and the heart-rate polyline.
 * Callers pass a DataMode through one of the initDatas overloads, which also copy its zone
 * thresholds into scaleY. onDraw then uses the sizes stored by onSizeChanged to map bpm onto a
 * 0–225 vertical range and minutes onto the full width. drawHrLine splits each segment at the zone
 * boundaries in scaleY and bridges over zero readings by carrying the last nonzero point in
 * tempX1/tempY1.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ViewUtil;

import java.util.List;

/**
 * 历史详情折线图
 */
public class HistroyRecordHrChartView extends View {

    /**
     * Margins start at 30 but onDraw resets them to the view bounds on every draw, so left and top
     * are always 0 while drawing.
     */
    private float left = 30, top = 30, right = 30, bottom = 30;

    private Paint mPaint;
    private Paint hrPaint;
    private float chartHeight;
    private float chartWidth;
    /**
     * Pixels per minute and pixels per bpm, recomputed in drawHrLine on every draw.
     */
    private float chartWidthSpan;
    private float chartHeightSpan;
    private boolean isDrawY = true;

    /**
     * Last nonzero point, in minutes and bpm, kept while zero readings are skipped; a zero tempY1
     * means no point is carried.
     */
    private float tempY1 = 0, tempX1 = 0;

    private int bgColor;
    private int textColor;
    private int timeColor;
    private int hrColor;
    private float textSize;
    private float timeSize;
    private float hrSize;
    private DataMode dataMode;

    /**
     * Top of the vertical axis in bpm; a reading of 225 maps to the top edge of the view.
     */
    private int MAX_VALUE = 225;
    private int MIN_VALUE = 0;
    /**
     * 心率分区域的最小值和最大值, 0为起始坐标, 60为静息区和燃脂区心率分界点，120为燃脂区和有氧区心率分界点,180有氧区和无氧区
     */
    private float[] scaleY = {0, 60, 120, 180, MAX_VALUE};
    private boolean isHaveDraw;

    /**
     * 心率 区间对应颜色数组，分别为 [无, 静息, 燃脂, 有氧, 无氧, 极限]
     */
    private int[] colors = {0xff3aa820, 0xff57aee5, 0xfffef4aa, 0xffffcd65, 0xfff4643c, 0xfff4643c};

    //折线图尺寸
    private int w, h;

    /**
     * Reads colors and text sizes from the SportTypeHrChartView styleable by index rather than by
     * generated name; missing dimensions fall back to 16 px.
     */
    public HistroyRecordHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = a.getColor(0, 0);
        textColor = a.getColor(3, 0);
        timeColor = a.getColor(5, 0);
        hrColor = a.getColor(1, 0);
        textSize = a.getDimension(4, 16);
        timeSize = a.getDimension(6, 16);
        hrSize = a.getDimension(2, 16);
        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
    }

    /**
     * The chart fills the whole view, so its width and height are just the new view size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        this.chartWidth = w;
        this.chartHeight = h;
    }

    /**
     * Nothing is drawn until initDatas has supplied a DataMode; drawing before the first
     * onSizeChanged would use a zero-sized chart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataMode != null) {
            mPaint.setTextSize(textSize);
            //背景
            left = 0;
            top = 0;
            right = w;
            bottom = h;

            // Pixels per bpm; for example, h = 450 gives 2 px per bpm.
            float eachHeight = chartHeight / MAX_VALUE;
            mPaint.setColor(bgColor);
            canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);
            //刻度横线
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(textColor);

            // The 30 bpm line is drawn only when the first threshold is at least 30. Its position
            // still serves as lastTemp below even when it is skipped.
            float temp = top + (chartHeight - (eachHeight * 30));
            // The label height sets the minimum gap between scale lines, which is 4/3 of this
            // height.
            float hrTextLineY = ViewUtil.getTextRectHeight(mPaint, String.valueOf((int) scaleY[1]));
            if (scaleY[1] >= 30) {
                canvas.drawText("30", 0, temp - ScreenUtil.dp2px(2.0F), mPaint);
                ViewUtil.drawLine(canvas, left, temp, ScreenUtil.dp2px(5.0F), left * 3 / 2 + chartWidth, mPaint);
            }
            //与上一条刻度线距离太近时上移文字和横线
            float lastTemp = temp;
            // Moves a line up until it is at least 4/3 of a label height above the previous one.
            // For example, at 2 px per bpm with a 15 px label, the 30 line sits at 390 and a
            // threshold of 35 at 380. The gap of 10 is under 20, so the line moves up by 10 to
            // 370.
            temp = top + (chartHeight - (eachHeight * scaleY[1]));
            float realDis = lastTemp - temp;
            if (realDis < hrTextLineY * 4 / 3) {
                temp -= (hrTextLineY * 4 / 3 - realDis);
            }
            canvas.drawText(String.valueOf((int) scaleY[1]), 0, temp - ScreenUtil.dp2px(2.0F), mPaint);
            ViewUtil.drawLine(canvas, left, temp, ScreenUtil.dp2px(5.0F), left * 3 / 2 + chartWidth, mPaint);
            lastTemp = temp;
            temp = top + (chartHeight - (eachHeight * scaleY[2]));
            realDis = lastTemp - temp;
            if (realDis < hrTextLineY * 4 / 3) {
                temp -= (hrTextLineY * 4 / 3 - realDis);
            }
            canvas.drawText(String.valueOf((int) scaleY[2]), 0, temp, mPaint);
            ViewUtil.drawLine(canvas, left, temp, ScreenUtil.dp2px(5.0F), left * 3 / 2 + chartWidth, mPaint);
            lastTemp = temp;
            temp = top + (chartHeight - (eachHeight * scaleY[3]));
            realDis = lastTemp - temp;
            if (realDis < hrTextLineY * 4 / 3) {
                temp -= (hrTextLineY * 4 / 3 - realDis);
            }
            canvas.drawText(String.valueOf((int) scaleY[3]), 0, temp - ScreenUtil.dp2px(2.0F), mPaint);
            ViewUtil.drawLine(canvas, left, temp, ScreenUtil.dp2px(5.0F), left * 3 / 2 + chartWidth, mPaint);

            //Y轴
            if (isDrawY) {
                mPaint.setColor(textColor);
                // The Y axis runs along x = left, which is 0, from the top edge to the chart
                // bottom.
                canvas.drawLine(left, 0, left, top + chartHeight, mPaint);
            }
            //时间
            mPaint.setTextSize(timeSize);
            mPaint.setColor(timeColor);
            mPaint.setTextAlign(Paint.Align.LEFT);
            String text = dataMode.getStartTime();
            float textHeight = ViewUtil.getTextRectHeight(mPaint, text);
            // Start time is left-aligned at the left edge and end time right-aligned at the right
            // edge, both sharing one baseline near the bottom.
            canvas.drawText(text, left, top + chartHeight - textHeight + ScreenUtil.dp2px(5.0F), mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(dataMode.getEndTime(), left + chartWidth, top + chartHeight - textHeight + ScreenUtil.dp2px(5.0F), mPaint);
            //画心率折线
            drawHrLine(canvas, dataMode.getItems());
        }
    }

    /**
     * Connects consecutive readings, treating a zero heart rate as missing. Each drawable segment
     * is cut at the boundaries scaleY[1..4] and drawn piece by piece, so the boundary logic
     * expects scaleY in ascending order. Lists with fewer than two items draw nothing.
     */
    private void drawHrLine(Canvas canvas, List<HealthHeartRateItem> data) {
        hrPaint.setStrokeWidth(7);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        if (data != null && data.size() > 0) {
            // X is scaled so that the last item's offsetMinute reaches the right edge; offsets
            // count from 0 at the left edge.
            chartWidthSpan = (float) chartWidth / data.get(data.size() - 1).getOffsetMinute();
            chartHeightSpan = chartHeight / MAX_VALUE;

            float x, y;
            // Clearing the carry here stops a point from the previous draw being joined to this
            // one.
            tempY1 = 0;
            tempX1 = 0;
            int intervalNo = 1;//从第一条分界线开始
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    continue;
                }
                // Starts from the carried nonzero point if there is one, otherwise from the
                // previous item.
                float tempX = tempX1;
                float tempY = tempY1;
                if (tempY == 0) {
                    tempY = data.get(i - 1).getHeartRaveValue();
                    tempX = data.get(i - 1).getOffsetMinute();
                }
                y = data.get(i).getHeartRaveValue();
                x = data.get(i).getOffsetMinute();


                // Both ends are nonzero, so a segment is drawn and any carried point is used up.
                if (tempY != 0 && y != 0) {
                    //两点都有心率值时按分界线分段绘制
                    tempY1 = 0;
                    tempX1 = 0;
                    hrPaint.setColor(0xfffe421d);
                    // Walks boundaries upward. A rising segment draws up to each crossed boundary
                    // and moves its start there. A falling segment draws from its end up to the
                    // crossing and moves its end there. Any part above scaleY[4] is never drawn.
                    for (int j = intervalNo; j < scaleY.length; j++) {
                        if (tempY <= scaleY[j] && y >= scaleY[j] && tempY != y) {
                            float x1 = tempX;
                            float y1 = tempY;
                            float x2 = x;
                            float y2 = y;
                            //相平移动到同一高度逻辑x轴的变化量
                            float crossX = x1 + ((x2 - x1) * (scaleY[j] - y1) / (y2 - y1));
                            float crossY = scaleY[j];

                            canvas.drawLine(left + x1 * chartWidthSpan, top + chartHeight - (y1 - scaleY[0]) * chartHeightSpan,
                                    left + crossX * chartWidthSpan, top + chartHeight - (crossY - scaleY[0]) * chartHeightSpan,
                                    hrPaint);
                            tempY = crossY;
                            tempX = crossX;
                        } else if (tempY > scaleY[j] && y < scaleY[j]) {
                            // The segment falls through this boundary; the part below it is left
                            // for later boundaries, which drop through to the remaining zone
                            // cases.
                            float x1 = tempX;
                            float y1 = tempY;
                            float x2 = x;
                            float y2 = y;
                            float crossX = x1 + ((x2 - x1) * (y1 - scaleY[j]) / (y1 - y2));
                            float crossY = scaleY[j];

                            canvas.drawLine(left + x2 * chartWidthSpan, top + chartHeight - (y2 - scaleY[0]) * chartHeightSpan,
                                    left + crossX * chartWidthSpan, top + chartHeight - (crossY - scaleY[0]) * chartHeightSpan,
                                    hrPaint);
                            y = crossY;
                            x = crossX;
                        } else if (tempY <= scaleY[j] && y <= scaleY[j]) {
                            // The rest of the segment lies within the band from scaleY[j-1] to
                            // scaleY[j], so it is drawn whole. In the example, the remaining part
                            // (8.75, 120)–(10, 130) is drawn at j = 3.
                            if (tempY >= scaleY[j - 1] && y >= scaleY[j - 1]) {
                                //同时位于当前区间内
                                canvas.drawLine(left + tempX * chartWidthSpan, top + chartHeight - (tempY - scaleY[0]) * chartHeightSpan,
                                        left + x * chartWidthSpan, top + chartHeight - (y - scaleY[0]) * chartHeightSpan,
                                        hrPaint);
                            }
                        }
                    }
                } else {
                    //保留最近的有效点，供后续点连线
                    if (tempY != 0) {
                        // Keep the last nonzero point so the next nonzero reading connects to it
                        // across the gap; these fields are cleared at the start of each draw.
                        tempY1 = tempY;
                        tempX1 = tempX;
                    } else if (y != 0) {
                        // The previous point was zero or unusable, so this nonzero reading becomes
                        // the start for the next segment.
                        tempY1 = y;
                        tempX1 = x;
                    }
                }
            }
        }
    }

    /**
     * 设置数据并重绘
     */
    public void initDatas(DataMode dataMode) {
        // dataMode must not be null because getInterval is called on it. Thresholds go into the
        // shared scaleY, so they persist when a later DataMode has no interval.
        this.dataMode = dataMode;
        if (dataMode.getInterval() != null) {
            scaleY[3] = dataMode.getInterval().getLimit_threshold();
            scaleY[2] = dataMode.getInterval().getAerobic_threshold();
            scaleY[1] = dataMode.getInterval().getBurn_fat_threshold();
        }
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    /**
     * 设置数据及是否绘制Y轴，不触发重绘
     */
    public void initDatas(DataMode dataMode, boolean isDrawY) {
        // Unlike the other overload, this one does not request a redraw; the caller must
        // invalidate the view for the new data to show.
        this.dataMode = dataMode;
        this.isDrawY = isDrawY;
        if (dataMode.getInterval() != null) {
            scaleY[1] = dataMode.getInterval().getBurn_fat_threshold();
            scaleY[2] = dataMode.getInterval().getAerobic_threshold();
            scaleY[3] = dataMode.getInterval().getLimit_threshold();
        }
    }

    /**
     * Data for one chart: time labels drawn at both ends, readings with minute offsets and
     * heart-rate values, and an optional record whose thresholds replace scaleY[1..3].
     */
    public static class DataMode {
        private String startTime;
        private String endTime;
        private List<HealthHeartRateItem> items;

        private HealthHeartRate interval;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<HealthHeartRateItem> getItems() {
            return items;
        }

        public void setItems(List<HealthHeartRateItem> items) {
            this.items = items;
        }

        public HealthHeartRate getInterval() {
            return interval;
        }

        public void setInterval(HealthHeartRate interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "DataMode{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", items=" + items +
                    ", interval=" + interval +
                    '}';
        }
    }
}
