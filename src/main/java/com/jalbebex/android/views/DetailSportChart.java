/*
 * Draws a sport detail chart for one metric (steps, calories or distance) on a translucent
 * background: three reference lines, a zero axis, x labels, one gradient bar per item, and a popup
 * over the bar under the finger. initDatas stores the items, labels and metric, derives the top
 * value and two reference values, recomputes yScale and redraws. onSizeChanged sets the vertical
 * layout (lineHeight, paddingTop) and horizontal margin (xOffSet) that every draw step reads.
 * yScale needs both that layout and MAX_VALUE, so it is recomputed on either path. onDraw paints
 * in a fixed order because later steps read paint settings and xWidth left by earlier ones.
 */
package com.jalbebex.android.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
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
import com.jalbebex.android.model.bean.DetailType;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动模块中详情图表
 */
public class DetailSportChart extends View {
    private float textSize;
    private int textColor;
    private int barColor;
    private float barWid;
    private int MAX_VALUE;// 最大值Y

    private int MIDDLE_VALUE;// 中间值Y
    private int MIN_VALUE;// 最小值Y
    private int mWidth;
    private int mHeight;

    private Drawable topDrawable;

    private float topH, bottomH, centerH;
    private float sportToOneLineH;

    private final int ANIM2PROGRESS_MAX = 30;
    private int[] yVelocitys;
    private int tempSteps = 0;
    private float yZero;
    private float[] yHeight = new float[4];
    private float[] lineHeight = new float[3];// 每个3行的高度

    private float radTopPadding;
    private Paint barPaint;
    private Paint textPaint;
    private Paint dataPaint;
    private Paint unitPaint;
    private Paint touchPaint;
    private Paint touchPaint2;
    Paint touchBgPaint;
    private NinePatchDrawable popup, popupLeft, popupRight, popupCenter;
    private float xWidth;
    private boolean initDraw;
    private ObjectAnimator anim1, anim2, anim3;
    private boolean animing3;
    private int anim1Progress, anim2Progress;
    private float barWidth;
    private Bitmap touchBg;
    float paddingTop;
    private float xOffSet;
    private float yAxisLength;
    private Bitmap sportBitmap, finishBeforeBitmap, finishAfterBitmap;
    private int bitmapW, bitmapH;
    DetailType detailType;
    private boolean isDrawTAB;// 是否画TAB（最大，中间，最小）
    private boolean isDouble;
    private int middleIndex; // 数据中间索引
    private boolean animing2;
    /**
     * Pixels per data unit: the span lineHeight[2] - lineHeight[0] divided by MAX_VALUE, so a
     * value equal to MAX_VALUE reaches lineHeight[0] above the baseline.
     */
    private float yScale; // Y的缩放比例

    private List<HealthSportItem> healthSportItems = new ArrayList<>();// 时间段内运动列表

    private boolean animing1 = true;
    /**
     * Used by calculate for barWidth before any data arrives; initDatas overwrites it with the
     * item count.
     */
    private int barNum = 96;
    private List<String> xLables = new ArrayList<>();// X轴标签文本
    private RectF selectRect = new RectF();
    private boolean isToday;
    /**
     * ARGB white with alpha 0x3b, filled over the whole view as the first drawing step.
     */
    private int exelColor = 0x3bffffff;
    Paint exelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only stored by isAddAvgText; no drawing step reads it.
     */
    boolean isAddAvgText = false;

    /**
     * Reads SportBarChart attributes by index (text size, default 28 px; text color, default
     * white; bar color; top drawable), then builds the paints and decodes the bitmaps.
     * sportBitmap's height later sets topH in calculate.
     */
    public DetailSportChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28f);
        textColor = typedArray.getColor(1, 0xFFFFFFFF);

        barColor = typedArray.getColor(2, 0xFFEF5440);

        topDrawable = typedArray.getDrawable(3);

        typedArray.recycle();
        initPaint();

        sportBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sport_bar_chart_top);

        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup);
        touchBg = BitmapFactory.decodeResource(getResources(), R.drawable.detail_touch_bg);

        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_after);
        // The larger side of the finish_before bitmap.
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    /**
     * dataPaint is 1.8 times the base text size; calculate uses its text height as bottomH.
     */
    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint.setColor(getResources().getColor(R.color.white));
        touchPaint2.setColor(getResources().getColor(R.color.white));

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


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // calculate must run before initYscale, because yScale is derived from the lineHeight
        // values that calculate fills.
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        calculate();
        initYscale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE changes touchX; down and up events still trigger a redraw.
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:

                touchX = event.getX();
                touchY = event.getX();

                break;
        }
        invalidate();
        // Returning true consumes the gesture, so the view keeps receiving the move events that
        // drive the popup.
        return true;
    }

    /**
     * Worked example: mHeight 600, bitmap height 40, bottomH 30, paddingTop 300 gives centerH 230,
     * sportToOneLineH 20, lineHeight[0] 80 and lineHeight[2] 230. Bars then stand on y = 530, and
     * a bar at MAX_VALUE rises 150 px to y = 380.
     */
    private void calculate() {

        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();

        topH = bitmapH;
        bottomH = ViewUtil.getTextHeight(dataPaint);
        paddingTop = ScreenUtil.dip2px(100) ;
        centerH = mHeight - topH - bottomH-paddingTop;

        // Integer division before widening to float, so 610 / 30 gives 20, not 20.33.
        sportToOneLineH = mHeight / 30;


        yHeight[0] = sportToOneLineH;
        yHeight[1] = yHeight[0] + topH;
        yHeight[2] = topH + centerH;
        // The context is cast to Activity, so the view must be created with an Activity context,
        // or a ClassCastException is thrown.
        yHeight[3] = mHeight -ScreenUtil.dp2px(3, (Activity) getContext());

        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = lineHeight[0] + centerH / 2 - sportToOneLineH;
        lineHeight[2] = (topH + centerH - sportToOneLineH) - sportToOneLineH;

        barPaint.setTextSize(textSize);
        // The width of "100" at the base text size serves as the horizontal margin unit: 1.5 of it
        // on each side, 3 in all.
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");
        barWidth = (mWidth - xOffSet * 3) / barNum;
        DebugLog.d("mWidth= " + mWidth
                + ",xOffSet= " + xOffSet
                + ",(mWidth - 2 * xOffSet)= " + (mWidth - 2 * xOffSet)
                + ",barWidth= " + barWidth
                + ",barWid= " + barWid);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawY sets the centered text alignment that drawX uses for labels, and
        // drawX sets xWidth, which drawText reads.
        super.onDraw(canvas);
        exelPaint.setColor(exelColor);
        // Drops the gradient shader that the last bar drawn by drawX left on barPaint in the
        // previous frame.
        barPaint.setShader(null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), exelPaint);
        drawXLine(canvas);
        drawY(canvas);
        drawX(canvas);
        drawText(canvas);
    }

    private float touchX;
    private float touchY;

    /**
     * Repeats drawX's x and height computation for each item and draws the popup only for the item
     * whose span contains touchX and whose value is above zero. Running last keeps the popup above
     * the bars.
     */
    private void drawText(Canvas canvas) {
        float y = lineHeight[2] + paddingTop;
        // Spacing between bar centres: xWidth less 10 dp, split over size - 1 gaps. For example,
        // xWidth 900, 10 dp = 30 px and 25 items give 870 / 24 = 36.25 px.
        float sportItemWidth = (xWidth - ScreenUtil.dip2px(10)) / (healthSportItems.size() - 1);
        for (int i = 0; i < healthSportItems.size(); i++) {
            float sportX = i * sportItemWidth + barWid + xOffSet * 1.5f;
            float sportHeight = 0;
            String cons = "";
            switch (detailType) {
                case STEP:
                    sportHeight = healthSportItems.get(i).getStepCount();
                    // sportHeight is a float, so a count of 1234 appears as "1234.0" followed by
                    // the unit.
                    cons = sportHeight + " " + AppApplication.getInstance().getResources().getString(R.string.unit_step);
                    break;
                case CAL:
                    sportHeight = healthSportItems.get(i).getCalory();
                    cons = sportHeight + " " + AppApplication.getInstance().getResources().getString(R.string.unit_calorie);
                    break;
                case DISTANCE:
                    sportHeight = healthSportItems.get(i).getDistance();
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        // Distance is divided by 1000 before formatting to 2 places, so 2500 is
                        // shown as 2.5 km, or converted from that kilometre value into miles.
                        cons = NumUtil.float2String(sportHeight / 1000f, 2) + " " + AppApplication.getInstance().getResources().getString(R.string.unit_kilometer);
                    } else {
                        cons = NumUtil.float2String(UnitUtil.km2mile(sportHeight / 1000f), 2) + " " + AppApplication.getInstance().getResources().getString(R.string.unit_mi);
                    }
                    break;
            }
            // Same top-of-bar y as drawX: the baseline minus yScale times the value.
            float sportY = y - yScale * sportHeight;
            // Open interval from the bar centre to the next centre, so a touch just right of a bar
            // selects it, and zero-valued items never show a popup.
            if (touchX > sportX && touchX < sportX + sportItemWidth && sportHeight > 0) {
                barPaint.setColor(getResources().getColor(R.color.touch_bg_color));
                touchPaint.setTextSize(getResources().getDimension(R.dimen.s20));
                touchPaint2.setTextSize(getResources().getDimension(R.dimen.s25));
                touchPaint.setColor(getResources().getColor(R.color.normal_font_color));
                touchPaint2.setColor(getResources().getColor(R.color.normal_font_color));

                String date = healthSportItems.get(i).getRemark();
                // Despite the names, textHeight1 and text_height2 are text widths; max is the
                // wider of the date line and the value line, and textHeight adds up the two line
                // heights.
                int textHeight1 = (int) ViewUtil.getTextRectWidth(touchPaint, date);
                int textHeight2= (int) ViewUtil.getTextRectHeight(touchPaint, date);
                int text_height2=(int) ViewUtil.getTextRectWidth(touchPaint2, cons);
                int text_height22=(int) ViewUtil.getTextRectHeight(touchPaint2, cons);
                int max = Math.max(textHeight1,text_height2);
                int textHeight =textHeight2+text_height22;
                int d20 = ScreenUtil.dip2px(20);
                int d2 = ScreenUtil.dip2px(2);
                int d4 = ScreenUtil.dip2px(2);
                touchPaint.setStrokeWidth(ScreenUtil.dip2px(1));
                touchPaint.setColor(getResources().getColor(R.color.color_898989));
                int d5 = ScreenUtil.dip2px(10);

                // The box is max + 20 dp wide, centred on the bar. Its top sits above the bar top
                // by half of max, plus the value line height, plus 15 dp.
                selectRect.left = (int) (sportX - max / 2) - d5;
                selectRect.top = (int) sportY - max / 2 - text_height22 - ScreenUtil.dip2px(15);
                selectRect.right = selectRect.left + max + d5 * 2;
                selectRect.bottom = selectRect.top + textHeight + ScreenUtil.dip2px(15) + d5;
                float X = sportX - textHeight1 / 2;
                float text_x=sportX - text_height2 / 2;
                // 左右超出屏幕的处理
                if (selectRect.right > getWidth()) {
                    selectRect.right = getWidth() - d5;
                    selectRect.left = selectRect.right - max - d5 * 2;
                    X = (selectRect.left + (selectRect.width() - textHeight1) / 2);
                    text_x=(selectRect.left + (selectRect.width() - text_height2) / 2);
                } else if (selectRect.left <= 0) {
                    selectRect.left = d5;
                    selectRect.right = selectRect.left + max + d5 * 2;
                    X = (selectRect.left + (selectRect.width() - textHeight1) / 2);
                    text_x=(selectRect.left + (selectRect.width() - text_height2) / 2);
                }

                // The same rect is filled first, then stroked 2 dp with the light sport color as a
                // border.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(selectRect, ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), paint);
                paint.setStrokeWidth(ScreenUtil.dip2px(2));
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(getResources().getColor(R.color.sport_detail_color_light));
                canvas.drawRoundRect(selectRect, ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), paint);

                // 10 dp inset from the box top. The date baseline is one date-line height below
                // it, and the value baseline is a further value-line height plus 5 dp lower.
                float baseY = selectRect.top + d5;
                touchPaint.setColor(getResources().getColor(R.color.normal_font_color));
                // The date line is skipped when the item has no remark; the value line is always
                // drawn.
                if (date != null) {
                    canvas.drawText(date, X, baseY + textHeight2, touchPaint);

                }
                canvas.drawText(cons, text_x, baseY + textHeight2+text_height22+ScreenUtil.dip2px(5), touchPaint2);
            }
        }

    }

    /**
     * Each reference line sits at baseline - yScale * value. With a 530 baseline, a 150 px span
     * and MAX 3000, lines fall at 380 (MAX), 430 (MIDDLE 2000) and 480 (MIN 1000), plus the zero
     * axis at 530.
     */
    private void drawXLine(Canvas canvas) {

        barPaint.setStrokeWidth(1);
        barPaint.setShader(null);
        barPaint.setColor(getResources().getColor(R.color.color_898989));
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - yScale * MAX_VALUE + paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MAX_VALUE + paddingTop, barPaint);
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - yScale * MIDDLE_VALUE + paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MIDDLE_VALUE + paddingTop, barPaint);
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - yScale * MIN_VALUE + paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MIN_VALUE + paddingTop, barPaint);
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] + +paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] + paddingTop, barPaint);
    }


    private void drawX(Canvas canvas) {
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] + paddingTop, mWidth - xOffSet * 1.5f, lineHeight[2] + paddingTop, barPaint);
        barPaint.setShader(null);

        // xWidth is stored in a field because drawText, which runs later in onDraw, needs the same
        // bar spacing.
        xWidth = mWidth - 3 * xOffSet;
        int xLablesSize = xLables.size();
        int xLabelTimes = xLablesSize - 1;
        //x轴刻度
        float xScale = xWidth / xLabelTimes; // 一个格子的宽度
        //x轴文字高度
        float xTextHeight = ViewUtil.getTextHeight(barPaint);
        barPaint.setColor(getResources().getColor(R.color.color_898989));

        // barPaint is still center-aligned from drawY, so each label is centred on its tick, one
        // text height below the axis.
        for (int i = 0; i < xLablesSize; i++) {
            float x = i * xScale + xOffSet * 1.5f;
            canvas.drawText(xLables.get(i), x, lineHeight[2] + xTextHeight + paddingTop, barPaint);
        }


        //画柱状图
        barPaint.setColor(AppApplication.getInstance().getResources().getColor(R.color.sport_detail_color_deep));
        // With no items, only the axis, reference lines and labels are drawn.
        if (healthSportItems == null || healthSportItems.isEmpty())
            return;
        float sportItemWidth = (xWidth - ScreenUtil.dip2px(10)) / (healthSportItems.size() - 1);
        // Each bar is a thick line stroke as wide as the spacing less 5 dp, which leaves a gap;
        // e.g. 36.25 - 15 = 21.25 px.
        barPaint.setStrokeWidth(sportItemWidth - ScreenUtil.dip2px(5));
        float y = lineHeight[2] + paddingTop;
        for (int i = 0; i < healthSportItems.size(); i++) {
            float sportX = i * sportItemWidth + barWid + xOffSet * 1.5f;
            float sportHeight = 0;
            String cons = "";
            switch (detailType) {
                case STEP:
                    sportHeight = healthSportItems.get(i).getStepCount();
                    cons = sportHeight + " " + AppApplication.getInstance().getResources().getString(R.string.unit_step);
                    break;
                case CAL:
                    sportHeight = healthSportItems.get(i).getCalory();
                    cons = sportHeight + " " + AppApplication.getInstance().getResources().getString(R.string.unit_calorie);
                    break;
                case DISTANCE:
                    sportHeight = healthSportItems.get(i).getDistance();
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        cons = NumUtil.float2String(sportHeight / 1000f, 2) + " " + AppApplication.getInstance().getResources().getString(R.string.unit_kilometer);
                    } else {
                        cons = NumUtil.float2String(UnitUtil.km2mile(sportHeight / 1000f), 2) + " " + AppApplication.getInstance().getResources().getString(R.string.unit_mi);
                    }
                    break;
            }
            float sportY = y - yScale * sportHeight;
            // A new gradient is needed for every bar because its end points follow that bar: deep
            // color at the baseline, light color at the bar top.
            LinearGradient linearGradient = new LinearGradient(sportX, lineHeight[2] + paddingTop, sportX, sportY, AppApplication.getInstance().getResources().getColor(R.color.sport_detail_color_deep), AppApplication.getInstance().getResources().getColor(R.color.sport_detail_color_light), Shader.TileMode.REPEAT);
            barPaint.setShader(linearGradient);

            canvas.drawLine(sportX, lineHeight[2] + paddingTop, sportX, sportY, barPaint);

        }


    }

    /**
     * Draws nothing; it only sets the stroke, text size and centered alignment on barPaint that
     * drawX relies on for its labels.
     */
    private void drawY(Canvas canvas) {


        barPaint.setStrokeWidth(1);
        barPaint.setTextSize(textSize * 1.0f);
        barPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void isAddAvgText(boolean isAdd) {
        this.isAddAvgText = isAdd;
    }

    /**
     * MAX_VALUE becomes the largest value of the chosen metric, truncated to int. The list must be
     * non-null, because barNum reads its size after the scan.
     */
    public void initDatas(List<HealthSportItem> healthSportItems, List<String> xLables, DetailType detailType) {
        this.detailType = detailType;
        this.isToday = isToday;
        this.healthSportItems = healthSportItems;

        MAX_VALUE = 0;
        if (healthSportItems != null && healthSportItems.size() > 0) {
            for (int i = 0; i < healthSportItems.size(); i++) {
                HealthSportItem aSteps = healthSportItems.get(i);
                switch (detailType) {
                    case STEP:
                        if (aSteps.getStepCount() > MAX_VALUE) {
                            MAX_VALUE = aSteps.getStepCount();
                        }
                        break;
                    case CAL:
                        if (aSteps.getCalory() > MAX_VALUE) {
                            MAX_VALUE = (int) aSteps.getCalory();
                        }
                        break;
                    case DISTANCE:
                        if (aSteps.getDistance() > MAX_VALUE) {
                            MAX_VALUE = (int) aSteps.getDistance();
                        }
                        break;

                }
            }
        } else {
            MAX_VALUE = 0;
        }

        // Reference values are two thirds and one third of MAX in integer math: MAX 4500 gives
        // 3000 and 1500, and MAX 100 gives 66 and 33. Empty or all-zero data uses fixed
        // 3000/2000/1000, so the lines and yScale stay defined.
        if (MAX_VALUE != 0) {
            isDrawTAB = true;
            MIDDLE_VALUE = (int) (MAX_VALUE * 2 / 3);
            MIN_VALUE = (int) (MAX_VALUE / 3);
        } else {
            isDrawTAB = true;
            MAX_VALUE = 3000;
            MIDDLE_VALUE = 2000;
            MIN_VALUE = 1000;
        }

        barNum = healthSportItems.size();
        this.xLables = xLables;

        isDouble = barNum % 2 == 0;
        // Index of the middle item, taking the lower one for even counts: 24 items give 11, 25
        // give 12.
        middleIndex = (int) barNum / 2 - (isDouble ? 1 : 0);
        // If this runs before layout, lineHeight is still all zeros, so yScale becomes 0 until
        // onSizeChanged recomputes it.
        initYscale();
        initDraw = false;
        invalidate();

    }

    /**
     * Guarded against division by zero; when MAX_VALUE is 0 the previous yScale is kept. Example:
     * span 150 px and MAX 3000 give 0.05 px per unit.
     */
    private void initYscale() {
        if (MAX_VALUE != 0) {
            yScale = (lineHeight[2] - lineHeight[0]) / MAX_VALUE;
        }
    }

}
