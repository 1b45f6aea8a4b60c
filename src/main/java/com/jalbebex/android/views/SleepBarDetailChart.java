/*
 * Draws a sleep chart on a white background in one of two modes chosen by type. In type 0, set by
 * setDatas, it draws one coloured rectangle per sleep item. In other types, set by setData, it
 * draws one stacked bar per HealthSleep record. Both setters store the data, call calculate() to
 * size the slots from the w and h kept by onSizeChanged, and start an animator that moves scaleY
 * from 0 to 1 to grow the bars. onTouchEvent records the touch x and a selected index, and the
 * next onDraw draws a rounded tooltip with a pointer above the bar under that x.
 */
package com.jalbebex.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.util.CommonUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.log.DebugLog;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SleepBarDetailChart extends DetailBaseView {

    private int splitNum = 6;           // y轴横线数

    /**
     * Filled by calculate() with evenly spaced offsets, and lineHeight[splitNum - 1] is the
     * baseline from which the bars and the x labels are placed.
     */
    private float[] lineHeight = new float[splitNum];  // y轴坐标

    private Paint barPaint;             // 画Y轴数据

    private Paint timePaint;            // 画X轴数据

    private Paint yLinePaint;           // 画背景Y横线
    private Paint dataPaint;           // 深睡，浅睡，清醒等等
    private Paint selectPaint;           // 选中提示框
    private Paint topDataPaint;
    Paint pathPaint;

    int paddingTop;
    private Context mContext;
    private int textColor;              // 文字颜色
    private int splitLineColor;         // 分割线颜色
    private int barColor;               // 比重柱颜色
    private float textSize;             // 文字和数据的画笔大小
    private float dataWidth;           // 数据宽度
    private float dataSpace;           //数据空间

    /**
     * setDatas always forces 0, while setData takes the caller's value; drawX uses it to pick the
     * list it checks and the routine it runs.
     */
    private int type;                   // 日数据0，周数据1， 月数据2，年数据3

    /**
     * The values 1 to 5 are the status codes that setPaintColor switches on; each code picks the
     * entry at code − 1 in colors.
     */
    int SLEEP_START = 1;        // 睡眠开始
    int SLEEP_LIGHT = 2;        // 浅睡
    int SLEEP_DEEP = 3;         // 深睡
    int SLEEP_AWAKE = 4;        // 清醒
    int SLEEP_EYE = 5;
    /**
     * In setPaintColor this is indexed by status − 1; drawWeekMonthYear stacks the segments using
     * fixed indices in the order 0, 2, 1, 4, 3.
     */
    private int[] colors = {R.color.color_6DD19F, R.color.color_B182E5, R.color.color_9459FF, R.color.color_E9CD45, R.color.sleep_eye_color};


    private Gson gson = new Gson();
    private List<String> lables = new ArrayList<>();

    List<HealthSleep> healthSleepList = new ArrayList<>();

    private List<HealthSleepItem> item = new ArrayList<>();              // 存储当前日期的睡眠详情


    /**
     * Full-scale minutes for stacked bar height; the default of 720 is 12 hours, and both setters
     * overwrite it.
     */
    int maxTime = 12 * 60;

    int totleTime = 0;
    RectF rect = new RectF();
    /**
     * Pixel margin: a tooltip whose anchor lies closer than this to either edge is pinned at leftX
     * or at w − leftX.
     */
    private float leftX = 180;
    private RectF selectRect = new RectF();
    Path path = new Path();

    /**
     * Only ACTION_MOVE writes this, so after the finger lifts the last position keeps the tooltip
     * shown until the next move.
     */
    private float touchX;
    private boolean isAnimate = true;
    /**
     * -1 means no selection. onTouchEvent sets it from its hit boxes and drawDay may overwrite it,
     * but drawDay only shows a tooltip once this is already within range of item.
     */
    int selectedIndex = -1;


    public SleepBarDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Attributes are read by raw index (0, 1, 2, 8), so these reads depend on the order in
        // which the SportBarChart styleable is declared.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);

        textSize = typedArray.getDimension(0, 28f);
        textColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.color_666666to999999));
        barColor = typedArray.getColor(2, 0xFFEF5440);
        splitLineColor = typedArray.getColor(8, 0xFF504D4F);

        typedArray.recycle();

        // Must run after the attribute reads, because the paints copy textSize, textColor,
        // barColor and splitLineColor.
        initPaint();
    }

    private void initPaint() {


        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);


        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The pointer triangle and the tooltip box use the same colour, so the two draw as one
        // shape.
        pathPaint.setColor(getResources().getColor(R.color.touch_bg_color));

        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(getResources().getColor(R.color.touch_bg_color));
        selectPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setTextSize(textSize);

        yLinePaint = new Paint();
        yLinePaint.setAntiAlias(true);
        yLinePaint.setStyle(Paint.Style.STROKE);
        yLinePaint.setStrokeJoin(Paint.Join.ROUND);
        yLinePaint.setStrokeCap(Paint.Cap.ROUND);
        yLinePaint.setDither(true);
        yLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        yLinePaint.setColor(splitLineColor);
        // Dash pattern of 3 px drawn and 5 px skipped.
        float[] f = {3f, 5f};
        DashPathEffect dashPathEffect = new DashPathEffect(f, 0);
        yLinePaint.setPathEffect(dashPathEffect);

        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(textColor);
        timePaint.setTextSize(textSize);


        topDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topDataPaint.setColor(getResources().getColor(R.color.white));
        topDataPaint.setTextAlign(Paint.Align.CENTER);
        topDataPaint.setTextSize(textSize);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private int w;
    private int h;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // Recomputes the slots for the new size; data set before layout was measured with w and h
        // still 0, and this call corrects it.
        calculate();
    }

    private float xOffSet;     // x轴数据，两边的空间
    private float xWidth;          // x轴数据宽度

    private void calculate() {
        paddingTop = ScreenUtil.dp2px(20, mContext);
        for (int i = 0; i < splitNum; i++) {
            // All operands are ints, so the step is truncated: with h = 620 and paddingTop = 60
            // the step is 560 / 6 = 93, giving 0, 93, …, 465.
            lineHeight[i] = (h - paddingTop) / splitNum * i;
        }

        barPaint.setTextSize(textSize);
        // The width of "10" sets the horizontal margins: 1.4 × xOffSet on the left and 2.8 ×
        // xOffSet in total.
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "10");

        if (totalCount == 0) {
            // With no data the count is raised to 1, so the division below gets a nonzero divisor
            // and one slot spans the whole width.
            totalCount = 1;
        }
        // Example: w = 1080, xOffSet = 30 and 7 records give dataSpace = 996 / 7 ≈ 142.3; in day
        // mode the rectangles fill their slot and touch, while other types use half a slot and
        // leave gaps.
        if (type == 0) {
            dataSpace = (w - xOffSet * 2.8f) / totalCount;
            dataWidth = dataSpace;
        } else {
            dataSpace = (w - xOffSet * 2.8f) / totalCount;
            dataWidth = dataSpace * 0.5f;
        }

    }

    private int totalCount;
    private String startTime;
    private String endTime;
    float scaleY;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(R.color.white));
        drawX(canvas);
    }


    /**
     * 画X轴坐标
     *
     * @param canvas
     */
    private void drawX(Canvas canvas) {


        // Nothing is drawn, not even the labels, when the list for the current mode is null or
        // empty.
        if (type == 0) {
            if (item == null) {
                return;
            }
            if (item.isEmpty()) {
                return;
            }
        } else {
            if (healthSleepList == null) {
                return;
            }
            if (healthSleepList.isEmpty()) {
                return;
            }
        }

        dataPaint.setTextAlign(Paint.Align.CENTER);
        if (type == 0) {
            drawDay(canvas);
        } else {
            drawWeekMonthYear(canvas);
        }
    }


    /**
     * 绘制周月年
     *
     * @param canvas
     */
    void drawWeekMonthYear(Canvas canvas) {
        // The first bar is centred one bar width to the right of the left margin.
        float xNext = xOffSet * 1.4f + dataWidth;
        float xWidth = (getWidth() - xOffSet * 2.8f) / lables.size();
        if (type == 1 || type == 2) {
            // For types 1 and 2 the width is split into size − 1 gaps, so the first and last
            // labels land on the two ends; other types use size gaps.
            xWidth = (getWidth() - xOffSet * 2.8f) / (lables.size() - 1);
        }
        for (int i = 0; i < lables.size(); i++) {
            float x = xNext + i * xWidth;  // x轴坐标
            timePaint.setTextAlign(Paint.Align.LEFT);
            // The end labels are aligned outward so their text stays inside the view, and the
            // middle labels are centred.
            if (i == 0) {
                timePaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == lables.size() - 1) {
                timePaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                timePaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(lables.get(i), x, lineHeight[splitNum - 1] + ViewUtil.getTextHeight(barPaint) + ScreenUtil.dp2px(20, mContext), timePaint);
        }


        float showBarTop = 0f, showX = 0f;

        int showPosition = -1;
        if (healthSleepList == null) {
            return;
        }
        for (int i = 0; i < healthSleepList.size(); i++) {

            // Bars step by dataSpace from xNext, and the x position is rounded up to a whole
            // pixel.
            float x = xNext + dataSpace * i;
            float left = (float) Math.ceil(x);
            HealthSleep check = healthSleepList.get(i);

            int totalTime = check.getSleepMinutes() + check.getLightSleepMinutes() + check.getEyeMinutes() + check.getWakeMunutes() + check.getDeepSleepMinutes();
            // A record with no minutes in any category gets no bar and can never be selected.
            if (totalTime == 0) {
                continue;
            }
            // Despite its name this is the bar baseline (the bottom), and all segments are stacked
            // upward from it.
            float top = lineHeight[splitNum - 1] + paddingTop;                          // 底部
            // Example with h = 620: the baseline is 525 and the step is 93, so a record with 240
            // of 480 max minutes gets 0.5 × 432 × 0.8 = 172.8 px; the tallest record reaches 80%
            // of the span.
            float barHeight = (float) totalTime / (float) maxTime * (top - (h - paddingTop) / splitNum) * 0.80f;          // 柱子总高度

            float sleepPer = (float) check.getSleepMinutes() / totalTime * barHeight;
            float deepPer = (float) check.getDeepSleepMinutes() / totalTime * barHeight;
            float lightPer = (float) check.getLightSleepMinutes() / totalTime * barHeight;
            float wakePer = (float) check.getWakeMunutes() / totalTime * barHeight;
            float eyePer = (float) check.getEyeMinutes() / totalTime * barHeight;

            // drawLine with a stroke as wide as dataWidth paints a bar centred on left, and its
            // default butt caps end it exactly at each y.
            dataPaint.setStrokeWidth(dataWidth);
            dataPaint.setColor(getResources().getColor(colors[0]));
            // Each segment height is multiplied by scaleY, so the whole stack grows during the
            // animation.
            float sleepY = top - sleepPer * scaleY;

            canvas.drawLine(left, top, left, sleepY, dataPaint);             // 睡眠开始

            float deepY = sleepY - deepPer * scaleY;
            dataPaint.setColor(getResources().getColor(colors[2]));
            canvas.drawLine(left, sleepY, left, deepY, dataPaint);
            dataPaint.setColor(getResources().getColor(colors[1]));
            float lightY = deepY - lightPer * scaleY;
            canvas.drawLine(left, deepY, left, lightY, dataPaint);

            dataPaint.setColor(getResources().getColor(colors[4]));
            float eyeY = lightY - eyePer * scaleY;
            canvas.drawLine(left, lightY, left, eyeY, dataPaint);
            dataPaint.setColor(getResources().getColor(colors[3]));
            float wakeY = eyeY - wakePer * scaleY;
            canvas.drawLine(left, eyeY, left, wakeY, dataPaint);

            timePaint.setTextAlign(Paint.Align.CENTER);


            // The hit range runs from left to left + dataWidth; the loop keeps going, so if
            // several bars match, the last one wins.
            if (touchX >= left && touchX < left + dataWidth) {
                showBarTop = wakeY;
                showPosition = i;
                showX = left;
            }

        }
        if (showPosition != -1) {
            // showX is shifted left by half the bar width here and shifted back at value_x, so the
            // tooltip is anchored at the bar's x.
            showX = showX - dataWidth / 2f;
            dataPaint.setColor(getResources().getColor(colors[0]));

            String value = "";
            if (type == 2 || type == 3) {
                // Total minutes are split into hours and remainder: 455 gives "7", the hour unit,
                // "35", the minute unit.
                value = healthSleepList.get(showPosition).getTotalSleepMinutes() / 60 + " " + AppApplication.getContext().getResources().getString(R.string.unit_hour)
                        + " " + healthSleepList.get(showPosition).getTotalSleepMinutes() % 60 + " " + AppApplication.getContext().getResources().getString(R.string.unit_minute);
            } else {
                value = healthSleepList.get(showPosition).getTotalSleepMinutes() / 60 + " " + AppApplication.getContext().getResources().getString(R.string.unit_hour)
                        + " " + healthSleepList.get(showPosition).getTotalSleepMinutes() % 60 + " " + AppApplication.getContext().getResources().getString(R.string.unit_minute);
            }
            float value_x = showX + dataWidth / 2f;
            // The record's remark becomes the tooltip's upper line.
            String time = healthSleepList.get(showPosition).getRemark();
            drawDayTouchValue(canvas, showBarTop, value_x, value, time);
        }

    }

    /**
     * Sets dataPaint's colour for a status and returns its label. Codes 4 and 5 share a label but
     * get different colours, and any other code leaves the colour unchanged and returns "".
     */
    String setPaintColor(HealthSleepItem item) {
        String sleepTypeDetail;
        switch (item.getSleepStatus()) {
            case 1:
                dataPaint.setColor(getResources().getColor(colors[0]));
                sleepTypeDetail = getResources().getString(R.string.sleep_start);
                break;
            case 2:
                dataPaint.setColor(getResources().getColor(colors[1]));
                sleepTypeDetail = getResources().getString(R.string.light_sleep_1);
                break;
            case 3:
                //画深睡
                dataPaint.setColor(getResources().getColor(colors[2]));
                sleepTypeDetail = getResources().getString(R.string.detail_deepSleep);
                break;
            case 4:
                dataPaint.setColor(getResources().getColor(colors[3]));
                sleepTypeDetail = getResources().getString(R.string.wake_sleep);
                break;
            case 5:
                dataPaint.setColor(getResources().getColor(colors[4]));
                sleepTypeDetail = getResources().getString(R.string.wake_sleep);
                break;
            default:
                sleepTypeDetail = "";
                break;
        }
        return sleepTypeDetail;
    }

    /**
     * 画天条形图
     *
     * @param canvas
     */
    void drawDay(Canvas canvas) {
        // Day labels span from 1.4 × xOffSet to 20 dp before the right edge.
        float xNext = xOffSet * 1.4f;
        float totalWidth = getWidth() - xNext - ScreenUtil.dp2px(20, mContext);
        float xWidth;
        if (type == 0) {
            // n labels are split into n − 1 gaps, so the first label is at the left start and the
            // last at the right end.
            xWidth = totalWidth / ((float) (lables.size() - 1));
        } else {
            xWidth = totalWidth / 1440f;
        }


        for (int i = 0; i < lables.size(); i++) {
            float x = xNext;
            if (type == 0) {
                x = xNext + i * xWidth;  // x轴坐标
            } else {
                x = xNext + item.get(i).getOffsetMinute() * xWidth * i;
            }
            if (i == 0) {
                timePaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == lables.size() - 1) {
                timePaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                timePaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(lables.get(i), x, lineHeight[splitNum - 1] + ViewUtil.getTextHeight(barPaint) + ScreenUtil.dp2px(20, mContext), timePaint);
        }

        float showLeft = 0f, showBarTop = 0f;
        this.item.get(0).getIndex();

        boolean showDetail = false;
        for (int i = 0; i < this.item.size(); i++) {
            HealthSleepItem check = this.item.get(i);
            float bottom = 0f, top = 0f;

            bottom = lineHeight[splitNum - 1] + ScreenUtil.dp2px(20, mContext);
            // Every rectangle has the same height, 3.5 grid steps times scaleY, so only its colour
            // shows the status; with h = 620 that is about 325 px at full scale.
            top = bottom - (h - ScreenUtil.dp2px(20, mContext)) / splitNum * 3.5f * scaleY;

            dataPaint.setStrokeWidth(dataWidth);
            dataPaint.setTextAlign(Paint.Align.CENTER);
            setPaintColor(check);
            // Rectangles are laid end to end, and xNext moves to this one's right edge at the end
            // of the loop.
            float left = xNext + dataWidth;
            timePaint.setTextAlign(Paint.Align.LEFT);
            // Flooring the left edge makes each rectangle start at or before the previous one's
            // right edge.
            float bigX = (float) Math.floor(xNext);
            // A status-0 item still takes up its slot but draws nothing and cannot be selected.
            if (check.getSleepStatus() != 0) {
                rect.set(bigX, top, left, bottom);
                canvas.drawRect(rect, dataPaint);                // 睡眠开始
            }

            String[] date = "0:0".split(":");

            // Selection needs the touch to fall within this rectangle, a nonzero status, and a
            // selectedIndex already in range; it then moves selectedIndex to this item.
            if (touchX >= left - dataWidth && touchX < left && check.getSleepStatus() != 0 && selectedIndex < item.size() && selectedIndex >= 0) {
                showLeft = left - dataWidth;
                selectedIndex = i;
                showDetail = true;
                showBarTop = top;

            }
            xNext = left;
        }

        if (showDetail) {
            if (selectedIndex < 0) {
                return;
            }
            // touchEnable is inherited and must be true for the tooltip to draw.
            if (!touchEnable) {
                return;
            }
            StringBuffer description = new StringBuffer();
            StringBuffer name = new StringBuffer();
            HealthSleepItem temp = item.get(selectedIndex);
            description.append(setPaintColor(temp));
            // endTime below is stored only; the tooltip text uses the item's sleeptime.
            temp.getOffsetMinute();
            int index1 = this.item.get(selectedIndex).getIndex();

            // 夜到半夜：根据索引计算时间
            if (index1 <= 18) {
                // Indices up to 18 count 10-minute steps from 21:00, so index 5 gives 1260 + 60 =
                // 1320 minutes, "22:0" (minutes are not zero-padded).
                int totalNightMinutes = 21 * 60 + index1 * 10 + 10;
                int hourNight = totalNightMinutes / 60;
                int minuteNight = totalNightMinutes % 60;
                endTime = hourNight + ":" + minuteNight;

            } else {
                // 半夜到天亮：根据索引计算时间
                int totalDawnMinutes = (index1 - 18) * 10 + 10;
                int hourDawn = totalDawnMinutes / 60;
                int minuteDawn = totalDawnMinutes % 60;
                endTime = hourDawn + ":" + minuteDawn;
            }
            // The tooltip's upper line is the item's sleeptime, formatted by
            // CommonUtil.timeFormatter with the is24Hour flag.
            name.append(CommonUtil.timeFormatter(item.get(selectedIndex).getSleeptime(), CommonUtil.is24Hour(), getContext()));
            drawDayTouchValue(canvas, showBarTop, showLeft + dataWidth / 2f, description.toString(), name.toString());
        }
    }

    /**
     * Draws an 8 dp wide triangle whose tip is 4 dp and whose base is 10 dp above showBarTop; the
     * box sits on the base, with text1 drawn 30 dp and text 15 dp above showBarTop, sized to the
     * wider of the two strings.
     */
    private void drawDayTouchValue(Canvas canvas, float showBarTop, float showLeft, String text, String text1) {

        path.reset();
        path.moveTo(showLeft - ScreenUtil.dp2px(4, mContext), showBarTop - ScreenUtil.dp2px(10, mContext));
        path.lineTo(showLeft + ScreenUtil.dp2px(4, mContext), showBarTop - ScreenUtil.dp2px(10, mContext));
        path.lineTo(showLeft, showBarTop - ScreenUtil.dp2px(4, mContext));
        path.close();
        canvas.drawPath(path, pathPaint);

        float textWidth = Math.max(ViewUtil.getTextRectWidth(selectPaint, text), ViewUtil.getTextRectWidth(selectPaint, text1));
        int margin = ScreenUtil.dp2px(5, mContext);
        // Near the left edge the box and its text are centred on leftX while the pointer stays on
        // the bar.
        if (showLeft < leftX) {
            // 靠近左边
            selectRect.left = leftX - textWidth / 2f - margin * 3;
            selectRect.bottom = showBarTop - ScreenUtil.dp2px(10, mContext);
            selectRect.right = selectRect.left + textWidth + margin * 6;
            selectRect.top = selectRect.bottom - ViewUtil.getTextRectHeight(selectPaint, text1) - ViewUtil.getTextRectHeight(selectPaint, text) - ScreenUtil.dp2px(15, mContext) - margin;
            canvas.drawRoundRect(selectRect, ScreenUtil.dp2px(5, mContext), ScreenUtil.dp2px(5, mContext), selectPaint);
            canvas.drawText(text1, leftX, showBarTop - ScreenUtil.dp2px(30, mContext), topDataPaint);
            canvas.drawText(text, leftX, showBarTop - ScreenUtil.dp2px(15, mContext), topDataPaint);
        } else if (showLeft > (w - leftX)) {
            // 超过右边
            if (type == 1 || type == 0) {
                selectRect.left = (w - leftX) - textWidth / 2f - margin;
                selectRect.right = selectRect.left + textWidth + margin * 3;
            } else {
                selectRect.left = (w - leftX) - textWidth / 2f - margin * 3;
                selectRect.right = selectRect.left + textWidth + margin * 3;
            }

            selectRect.bottom = showBarTop - ScreenUtil.dp2px(10, mContext);
            selectRect.top = selectRect.bottom - ViewUtil.getTextRectHeight(selectPaint, text1) - ViewUtil.getTextRectHeight(selectPaint, text) - ScreenUtil.dp2px(15, mContext) - margin;
            LogUtil.d("超过右边..." + selectRect);
            canvas.drawRoundRect(selectRect, ScreenUtil.dp2px(5, mContext), ScreenUtil.dp2px(5, mContext), selectPaint);

            if (type == 1 || type == 0) {
                canvas.drawText(text1, w - leftX + margin, showBarTop - ScreenUtil.dp2px(30, mContext), topDataPaint);
                canvas.drawText(text, w - leftX + margin, showBarTop - ScreenUtil.dp2px(15, mContext), topDataPaint);
            } else {
                canvas.drawText(text1, w - leftX - margin, showBarTop - ScreenUtil.dp2px(30, mContext), topDataPaint);
                canvas.drawText(text, w - leftX - margin, showBarTop - ScreenUtil.dp2px(15, mContext), topDataPaint);
            }
        } else {
            // In the normal case the box is centred on the anchor, with three margins (15 dp) of
            // padding on each side.
            selectRect.left = showLeft - textWidth / 2f - margin * 3;
            selectRect.bottom = showBarTop - ScreenUtil.dp2px(10, mContext);
            selectRect.right = selectRect.left + textWidth + margin * 6;
            selectRect.top = selectRect.bottom - ViewUtil.getTextRectHeight(selectPaint, text1) - ViewUtil.getTextRectHeight(selectPaint, text) - ScreenUtil.dp2px(15, mContext) - margin;
            canvas.drawRoundRect(selectRect, ScreenUtil.dp2px(5, mContext), ScreenUtil.dp2px(5, mContext), selectPaint);
            canvas.drawText(text1, showLeft, showBarTop - ScreenUtil.dp2px(30, mContext), topDataPaint);
            canvas.drawText(text, showLeft, showBarTop - ScreenUtil.dp2px(15, mContext), topDataPaint);
        }

    }


    /**
     * 设置数据
     *
     * @param item   数据
     * @param lables X轴
     */
    public void setDatas(List<HealthSleepItem> item, String start, String end, List<String> lables) {
        // Always switches to day mode, whatever an earlier setData chose.
        type = 0;
        totalCount = item.size();
        totleTime = 0;
        maxTime = 0;

        startTime = start;
        endTime = end;
        // Lists are copied, so the caller's lists are never emptied or changed here.
        this.item = new ArrayList<>(item);
        this.lables = new ArrayList<>(lables);
        if (item != null && item.size() != 0) {
            DebugLog.i("设置数据      count:" + "        item.size():" + this.item.size());
            int maxOffset = 0;
            for (int i = 0; i < item.size(); i++) {
                if (maxOffset < item.get(i).getOffsetMinute()) {
                    maxOffset = item.get(i).getOffsetMinute();
                }
                totleTime = totleTime + item.get(i).getOffsetMinute();

            }
            // maxTime becomes the largest offsetMinute, and totleTime the sum of all offsets;
            // drawDay uses neither for heights.
            maxTime = maxOffset;
        }
        // Recomputes the slots for the new totalCount before the animation starts redrawing.
        calculate();
        if (isAnimate) {
            animateY(500);
        } else {
            animateY(0);
        }

    }

    public void setData(int type, List<HealthSleep> healthSleepList, List<String> lables) {

        // Unlike setDatas, this keeps the caller's label list rather than a copy, while the
        // records are copied into the existing list.
        this.lables = lables;
        this.type = type;
        this.healthSleepList.clear();
        this.healthSleepList.addAll(healthSleepList);
        totalCount = healthSleepList.size();
        // A local that shadows the field: it holds the largest five-category total, which becomes
        // the full scale, so the tallest bar fills 80%.
        int maxTime = 0;
        for (int i = 0; i < healthSleepList.size(); i++) {
            HealthSleep sleep = healthSleepList.get(i);
            int time = sleep.getDeepSleepMinutes() + sleep.getLightSleepMinutes() + sleep.getEyeMinutes() + sleep.getWakeMunutes() + sleep.getSleepMinutes();
            if (maxTime < time) {
                maxTime = time;
            }
        }

        this.maxTime = maxTime;

        calculate();
        if (isAnimate) {
            animateY(500);
        } else {
            // Without animation the bars are shown at full scale at once.
            animateY(0);
        }
    }

    public boolean isAnimate() {
        return isAnimate;
    }

    public void setAnimate(boolean animate) {
        isAnimate = animate;
    }

    private void animateY(int duration) {
        // Each call starts a new animator, and every frame sets scaleY and calls invalidate() so
        // the bars grow from 0 to full height; with a duration of 0 the value reaches 1 at once.
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(duration);
        va.addUpdateListener(animation -> {
            scaleY = (float) animation.getAnimatedValue();
            invalidate();
        });
        va.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only drag movement updates the selection; other actions just trigger a redraw with the
        // previous touch state.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int count = totalCount;

            int moveY = (int) event.getY();
            int moveX = (int) event.getX();

            // Hit boxes reach from the top of the view to 100 px above the bottom.
            int mh = h - 100;
            touchX = event.getX();
            for (int i = 0; i < count; i++) {
                // Slot i spans from 1.4·xOffSet + i·dataSpace to 1.4·xOffSet + (i+1)·dataSpace +
                // dataWidth, so neighbours overlap and break keeps the lower index: with xOffSet
                // 30, dataSpace 142 and width 71, slot 0 covers 42–255 and slot 1 covers 184–397.
                Rect rect = new Rect((int) ((dataSpace * i) + (xOffSet) * 1.4f), 0, (int) (dataWidth + (xOffSet) * 1.4f + (dataSpace * (i + 1))), mh);
                if (rect.contains(moveX, moveY)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        invalidate();

        return super.onTouchEvent(event);
    }

}
