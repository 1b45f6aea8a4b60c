/*
 * Draws a bar chart of a list of HealthSportItem values (step count, calories or distance, picked
 * by DetailType) with four horizontal grid lines, left-side value labels, bottom axis labels and a
 * popup for the bar under the finger. onSizeChanged computes the layout from the view size and the
 * top bitmap: margins, the baseline and the top grid line. setData and initDatas store the items,
 * derive the maximum and the grid values, and compute the pixels-per-unit scale from that layout.
 * onDraw then paints the background, grid lines, y labels, axis and bars, and the popup in that
 * order, all through one shared barPaint whose settings each step resets. Touch moves only record
 * an x position and trigger a redraw; the popup bar is chosen during drawing.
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
import java.util.List;

/**
 * Its only constructor takes a Context and an AttributeSet, the signature used for XML inflation.
 */
public class DetailOutDoorSportChart extends View {
    Paint touchBgPaint;
    float paddingTop;
    private float yAxisLength;
    /**
     * Width in pixels of the text "100" at the label size; the plot area starts 1.5 of these from
     * the left edge and ends 1.5 from the right, and the y labels are centered at 0.75 of it.
     */
    private float xOffSet;
    private float yZero;
    private float xWidth;
    /**
     * Pixels per data unit, (lineHeight[2] - lineHeight[0]) / MAX_VALUE, so MAX_VALUE reaches
     * exactly the top grid line; a 430 px span with MAX_VALUE 1290 gives 1/3 px per unit.
     */
    private float yScale;
    private int[] yVelocitys;
    private ObjectAnimator anim1;
    private ObjectAnimator anim2;
    private int anim1Progress;
    private int anim2Progress;
    private boolean animing2;
    private final int ANIM2PROGRESS_MAX = 30;
    private ObjectAnimator anim3;
    private boolean animing3;
    private int tempSteps = 0;
    private float[] yHeight = new float[4];
    /**
     * Y positions from calculate: index 0 is where the MAX_VALUE grid line lands, index 2 is the
     * baseline of the bars and the x axis, and index 1 lies between them.
     */
    private float[] lineHeight = new float[3];

    /**
     * Replaced by the caller's list in initDatas; one bar is drawn per element, in list order.
     */
    private List<HealthSportItem> healthSportItems = new ArrayList<>();

    float chartWidthSpan;//图表每一条柱子间距

    /**
     * Starts at 96 and is overwritten with the item count in initDatas; calculate uses whatever
     * value it holds when the size changes.
     */
    private  int barNum=24*4;
    private float barWidth;
    private float barWid;
    /**
     * Grid values set in initDatas: MAX_VALUE is the data maximum, MIDDLE_VALUE three quarters of
     * it, MIN_VALUE half and MID_VALUE_2 one quarter.
     */
    private float MAX_VALUE;
    private float MID_VALUE_2;
    private float MIN_VALUE;
    private float MIDDLE_VALUE;
    private boolean animing1 = true;

    private boolean isDrawTAB;
    private NinePatchDrawable popup;

    /**
     * Vertical bands from calculate: topH is the top bitmap's height, bottomH the height of the
     * large data text, and centerH whatever remains of the view height.
     */
    private float topH, centerH, bottomH;
    private List<String> xLables = new ArrayList<>();
    private int textColor;
    private float textSize;

    private int bitmapW;
    private int bitmapH;
    private Drawable topDrawable;
    private boolean isDouble;

    private int barColor;
    private RectF selectRect = new RectF();
    private int exelColor = 0x3bffffff;//图表背景颜色
    Paint exelPaint= new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set in initDatas to the middle item, or to the lower of the two middles for an even count:
     * 24 items give 11, 7 items give 3.
     */
    private int middleIndex;

    private Bitmap sportBitmap;
    private NinePatchDrawable popupLeft;
    private NinePatchDrawable popupRight;
    private NinePatchDrawable popupCenter;
    private Bitmap touchBg;
    private Bitmap finishBeforeBitmap;
    private Bitmap finishAfterBitmap;
    private float radTopPadding;

    DetailType detailType;
    private boolean initDraw;

    /**
     * Last x from ACTION_MOVE, which drawTouchText compares with each bar's hit range; it keeps
     * its value after the finger lifts, so the popup stays until the next move.
     */
    private double touchX;
    private double touchX2;
    private double touchY;

    public DetailOutDoorSportChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within the SportBarChart styleable: 0 is the text size
        // (default 28 px), 1 the text color (default white), 2 the bar color and 3 the top
        // drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28);
        textColor = typedArray.getColor(1,
                0xffffffff);
        barColor = typedArray.getColor(2,
                0xffef5440);
        topDrawable = typedArray.getDrawable(3);
        typedArray.recycle();
        // Runs after the attributes are read so the paints pick up textColor, textSize and
        // barColor.
        initPaint();
        sportBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sport_bar_chart_top);
        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup);

        touchBg = BitmapFactory.decodeResource(getResources(), R.drawable.detail_touch_bg);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_after);

        // radTopPadding keeps the larger of the finish_before bitmap's height and width.
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    private Paint barPaint;
    private Paint dataPaint;
    private Paint unitPaint;

    private Paint touchPaint;
    private Paint touchPaint2;

    private Paint textPaint;
    /**
     * Rebuilds every paint from barColor, textColor and textSize, which is why setData calls it
     * again after changing barColor; anything set on barPaint earlier (shader, stroke, text size)
     * is lost and is set again by the draw methods.
     */
    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        touchPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        touchBgPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

        touchPaint2=new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint.setColor(getResources().getColor(R.color.white));
        touchPaint2.setColor(getResources().getColor(R.color.white));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(textColor);
        dataPaint.setTextAlign(Paint.Align.RIGHT);
        // The text height of this 1.8x paint becomes bottomH in calculate, so its size shapes the
        // chart's vertical layout.
        dataPaint.setTextSize(textSize * 1.8f);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(textSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);
    }

    private int mWidth;
    private int mHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // calculate must run before initYscale because the scale is derived from the lineHeight
        // values it fills; until the first size change those are zero, so a scale computed in
        // initDatas is 0 and bars stay flat until this runs.
        calculate();
        initYscale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over the gesture, so horizontal drags keep reaching
        // this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Only moves update touchX, so a tap without any movement shows no popup.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchX= event.getX();
                touchY = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchX2 = (int) event.getX();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for every event, ACTION_DOWN included, is what keeps the following move
        // events coming to this view.
        return true;
    }

    private float sportToOneLineH;
    /**
     * Derives the vertical layout from mHeight and the top bitmap, and the horizontal margin from
     * the width of "100". Example with mHeight 600, topH 40 and bottomH 50: sportToOneLineH is 20,
     * centerH 510, lineHeight[0] 80 and lineHeight[2] 510, leaving 430 px of bar height.
     */
    private void calculate() {
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();
        topH = bitmapH;
        bottomH = ViewUtil.getTextHeight(dataPaint);

        paddingTop = 0;
        centerH = mHeight - topH - bottomH - paddingTop;

        // Both operands are int, so the division truncates: heights of 600 and 610 both give 20.
        sportToOneLineH = mHeight / 30;

        yHeight[0] = sportToOneLineH;
        yHeight[1] = sportToOneLineH + topH;
        yHeight[2] = topH + centerH;
        // The cast requires the view's context to be an Activity.
        yHeight[3] = mHeight - ScreenUtil.dp2px(3, (Activity) getContext());

        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = topH + sportToOneLineH + sportToOneLineH + centerH / 2 - sportToOneLineH;

        lineHeight[2] = topH + (centerH - sportToOneLineH) - sportToOneLineH;


        barPaint.setTextSize(textSize);
        // barPaint gets the label size before measuring, so xOffSet matches the y labels that
        // drawY later draws at the same size.
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");
        // Spreads the plot width over barNum, which is 96 until initDatas replaces it with the
        // item count.
        barWidth = (mWidth - 3 * xOffSet) / barNum;
        DebugLog.d("mWidth= " + mWidth + ",xOffSet= " + xOffSet + ",(mWidth - 2 * xOffSet)= " + (mWidth - 2 * xOffSet) + ",barWidth= " + barWidth + ",barWid= " + barWid);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        exelPaint.setColor(exelColor);
        barPaint.setShader(null);
        // The translucent background fills the whole view first so every later step draws above
        // it.
        canvas.drawRect(0,0,getWidth(),getHeight(),exelPaint);
        // Order matters: drawY leaves barPaint center-aligned at the label size, which drawX uses
        // for its axis labels; drawX sets chartWidthSpan, which drawTouchText needs for its hit
        // ranges; the popup comes last so it sits over the bars.
        drawXLine(canvas);
        drawY(canvas);
        drawX(canvas);
        drawTouchText(canvas);
    }

    /**
     * For each item with a positive value, checks whether touchX lies between its bar center and
     * the next center, chartWidthSpan further on. If it does, draws a rounded popup above the bar
     * top, holding the item's remark over its formatted value. With chartWidthSpan 100 and bar 3
     * centered at 360, a touch at 400 selects bar 3 and a touch at 470 selects bar 4.
     */
    private void drawTouchText(Canvas canvas) {
        // The baseline; the bar top is this minus the scaled value, as in drawX.
        float mYs = lineHeight[2] + paddingTop;
        for (int i = 0; i < healthSportItems.size(); i++) {
            // Same x as the bar center in drawX, which uses the same chartWidthSpan.
            float chartMoveX = chartWidthSpan * i + barWid + 1.5f * xOffSet;
            float value=0;
            String text="";
            // value is a float, so a step count of 1200 prints as "1200.0" followed by the unit
            // string.
            switch (detailType){
                case STEP:
                    value = healthSportItems.get(i).getStepCount();
                    text= value+" "+AppApplication.getInstance().getResources().getString(R.string.longsit_unit_min);
                    break;
                case CAL:
                    value = healthSportItems.get(i).getCalory();
                    text= value+" "+AppApplication.getInstance().getResources().getString(R.string.unit_calorie);
                    break;
                // The kilometer text divides the distance by 1000; the mile branch also replaces
                // value with getKm2mile of the raw distance, the same conversion used for the
                // mile-based MAX_VALUE and the bars.
                case DISTANCE:
                    value = healthSportItems.get(i).getDistance();
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        //km
                        text= NumUtil.float2String(value/1000, 2) + " " + AppApplication.getInstance().getResources().getString(R.string.unit_kilometer);
                    }else{
                        //mile
                        text= NumUtil.float2String(UnitUtil.km2mile(value/1000),2)+" "+AppApplication.getInstance().getResources().getString(R.string.unit_mi);
                        value = UnitUtil.getKm2mile(healthSportItems.get(i).getDistance());
                    }
                    break;
            }
            float upValue = yScale * value;
            float my = mYs - upValue;
            // Open bounds keep neighboring ranges from overlapping, and the value check means
            // zero-height bars never get a popup.
            if (touchX > chartMoveX && touchX < chartMoveX + chartWidthSpan && value > 0) {

                barPaint.setColor(getResources().getColor(R.color.touch_bg_color));
                touchPaint.setTextSize(getResources().getDimension(R.dimen.s16));
                touchPaint2.setTextSize(getResources().getDimension(R.dimen.s18));
                touchPaint.setColor(getResources().getColor(R.color.normal_font_color));
                touchPaint2.setColor(getResources().getColor(R.color.normal_font_color));
                String stepStr = healthSportItems.get(i).getRemark();

                int timeWidth=(int)ViewUtil.getTextRectWidth(touchPaint,stepStr);
                int timeHeight=(int)ViewUtil.getTextRectHeight(touchPaint,stepStr);

                int stepWidth = (int) ViewUtil.getTextRectWidth(touchPaint2, text);
                int stepHeight = (int) ViewUtil.getTextRectHeight(touchPaint2, text);

                // The popup width follows the wider of its two text lines.
                int max = Math.max(timeWidth, stepWidth);
                int timeStrokeHeight = timeHeight + stepHeight;
                int roundRadius = ScreenUtil.dip2px(20);
                int roundRadius2 = ScreenUtil.dip2px(2);
                int roundRadius20 = ScreenUtil.dip2px(2);
                touchPaint.setStrokeWidth(ScreenUtil.dip2px(1));
                touchPaint.setColor(getResources().getColor(R.color.color_898989));

                int padding=ScreenUtil.dip2px(10);

                // Centered on the bar with padding on each side; the top starts max/2 above the
                // bar top and is clamped to 0, and the height fits both lines plus 15dp and one
                // padding.
                selectRect.left = (int)(chartMoveX-max/2)-padding;
                selectRect.top = (int) my - max / 2;
                selectRect.top=Math.max(0,selectRect.top);
                selectRect.right =  selectRect.left+max+2*padding;
                selectRect.bottom = selectRect.top+timeStrokeHeight+ScreenUtil.dip2px(15)+padding;

                float stepStartX=0;
                float timeStartX=0;
                stepStartX=chartMoveX-stepWidth/2;
                timeStartX=chartMoveX-timeWidth/2;

                // keep the popup inside the view horizontally
                if (selectRect.right > getWidth()) {
                    selectRect.right = getWidth()-padding;
                    selectRect.left =  selectRect.right-max-2*padding;
                    stepStartX=selectRect.left+(selectRect.width()-stepWidth)/2;
                    timeStartX=selectRect.left+(selectRect.width()-timeWidth)/2;
                }else if(selectRect.left <= 0){
                    selectRect.left = 0+padding;
                    selectRect.right =  selectRect.left+max+2*padding;
                    stepStartX=selectRect.left+(selectRect.width()-stepWidth)/2;
                    timeStartX=selectRect.left+(selectRect.width()-timeWidth)/2;
                }


                // The same rectangle is drawn twice, first filled and then as a 2dp outline in the
                // type's color; barPaint is left in STROKE style, and drawY sets FILL again on the
                // next frame.
                barPaint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
                barPaint.setShader(null);
                barPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(selectRect, ScreenUtil.dip2px(5),ScreenUtil.dip2px(5), barPaint);
                String colorStr="";
                switch (detailType){
                    case STEP:
                        colorStr="#FDEC36";
                        break;
                    case CAL:
                        colorStr="#FC6620";
                        break;
                    case DISTANCE:
                        colorStr="#21C2FC";
                        break;
                }
                barPaint.setColor(Color.parseColor(colorStr));
                barPaint.setShader(null);
                barPaint.setStrokeWidth(ScreenUtil.dip2px(2));
                barPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(selectRect, ScreenUtil.dip2px(5),ScreenUtil.dip2px(5), barPaint);


                float startY=0;
                // The remark's baseline sits one padding plus its text height below the popup top,
                // and the value line follows 5dp below it.
                startY=selectRect.top+padding;
                touchPaint.setColor(getResources().getColor(R.color.normal_font_color));

                canvas.drawText(stepStr, timeStartX, startY + timeHeight, touchPaint);
                canvas.drawText(text, stepStartX, startY + timeHeight+ stepHeight + ScreenUtil.dip2px(5), touchPaint2);

            }
        }
    }

    /**
     * Draws five horizontal lines across the plot area, at MAX_VALUE, at the three quarter values
     * and at the baseline; the locals startY and stopY hold the left and right x ends, 1.5 *
     * xOffSet in from each side.
     */
    private void drawXLine(Canvas canvas) {
        float startY;
        float stopY;
        barPaint.setStrokeWidth(1f);
        barPaint.setShader(null);
        barPaint.setColor(AppApplication.getInstance().getResources().getColor(R.color.sport_detail_color_deep));
        startY = xOffSet * 1.5f;
        stopY = mWidth - 1.5f * xOffSet;
        // Because yScale * MAX_VALUE equals the plotted span, this line lands on lineHeight[0];
        // with MAX_VALUE 1200 the other lines sit at 900, 600 and 300.
        canvas.drawLine(startY, lineHeight[2] - yScale * MAX_VALUE + paddingTop, stopY, lineHeight[2] - yScale * MAX_VALUE + paddingTop, barPaint);

        canvas.drawLine(startY, lineHeight[2] - yScale * MIDDLE_VALUE + paddingTop, stopY, lineHeight[2] - yScale * MIDDLE_VALUE + paddingTop, barPaint);
        canvas.drawLine(startY, lineHeight[2] - yScale * MID_VALUE_2 + paddingTop, stopY, lineHeight[2] - yScale * MID_VALUE_2 + paddingTop, barPaint);
        canvas.drawLine(startY, lineHeight[2] - yScale * MIN_VALUE + paddingTop, stopY, lineHeight[2] - yScale * MIN_VALUE + paddingTop, barPaint);

        canvas.drawLine(startY, lineHeight[2] + paddingTop, stopY, lineHeight[2] + paddingTop, barPaint);
    }

    /**
     * Draws the axis, then the x labels spread evenly with the first on the left plot edge and the
     * last on the right, then one vertical gradient line per item as its bar.
     */
    private void drawX(Canvas canvas) {

        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] + paddingTop, mWidth - 1.5f * xOffSet, lineHeight[2] + paddingTop, barPaint);

        xWidth = mWidth - 3 * xOffSet;
        int xLablesSize = xLables.size();
        // Labels sit at whole multiples of the span, so 5 labels over 900 px are 225 px apart.
        float xSpan = xWidth / (xLablesSize - 1);
        // The labels are drawn one text height below the baseline, under the bars.
        float textHeight = ViewUtil.getTextHeight(barPaint);
        barPaint.setShader(null);
        barPaint.setColor(getResources().getColor(R.color.color_898989));
        for (int i = 0; i < xLablesSize; i++) {
            float drawX = i * xSpan + 1.5f * xOffSet;
            canvas.drawText(xLables.get(i), drawX, lineHeight[2] + textHeight + paddingTop, barPaint);
        }

        barPaint.setColor(AppApplication.getInstance().getResources().getColor(R.color.sport_detail_color_deep));
        // An empty or null list still gets the axis and the labels, but no bars.
        if(healthSportItems==null||healthSportItems.isEmpty()) return;


        // Bars spread over the plot width minus 10dp, and Math.max keeps a single item from
        // dividing by zero. With xWidth 930, 10dp as 30 px and 10 items, everyDay is 100; if 5dp
        // is 15 px the stroke is 85, leaving 15 px between bars.
        float everyDay = (xWidth - ScreenUtil.dip2px(10)) / Math.max(1, healthSportItems.size() - 1);
        // Recomputed on every frame from the current width, replacing the provisional value from
        // initDatas.
        chartWidthSpan = everyDay;
        float drawX =0;
        // Each bar is a line whose stroke width is the bar thickness.
        barPaint.setStrokeWidth(everyDay - ScreenUtil.dip2px(5));
        float startY = lineHeight[2] + paddingTop;
        for (int i = 0; i < healthSportItems.size(); i++) {
            drawX = everyDay * i + barWid + 1.5f * xOffSet;
            float value = 0;
            String barBottomText = "";
            int color1 = 0,color2 =0;
            switch (detailType) {
                case STEP:
                    color1 = Color.parseColor("#EDFC4F");
                    color2 = Color.parseColor("#FDEC36");
                    value = healthSportItems.get(i).getStepCount();
                    barBottomText = AppApplication.getInstance().getResources().getString(R.string.longsit_unit_min);
                    break;
                case CAL:
                    color1 = Color.parseColor("#F9E434");
                    color2 = Color.parseColor("#FC6620");
                    value = healthSportItems.get(i).getCalory();
                    barBottomText=AppApplication.getInstance().getResources().getString(R.string.unit_calorie);
                    break;
                case DISTANCE:
                    color1 = Color.parseColor("#28E7FD");
                    color2 = Color.parseColor("#21C2FC");
                    value = healthSportItems.get(i).getDistance();
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        //km
                        barBottomText=NumUtil.float2String(value/1000, 2) + " " + AppApplication.getInstance().getResources().getString(R.string.unit_kilometer);
                    }else{
                        //mile
                        barBottomText=NumUtil.float2String(UnitUtil.km2mile(value/1000),2)+" "+AppApplication.getInstance().getResources().getString(R.string.unit_mi);
                        // Mile mode converts the bar value the same way MAX_VALUE is converted, so
                        // bars and grid lines share one unit.
                        value = UnitUtil.getKm2mile(healthSportItems.get(i).getDistance());
                    }
                    break;
            }

            float upValue = yScale * value;
            float drawStopY = startY - upValue;
            // A new gradient is built per bar because its end points are that bar's baseline and
            // top, running from color1 at the bottom to color2 at the top.
            LinearGradient mShader = new LinearGradient(drawX, startY, drawX, drawStopY, color1, color2, Shader.TileMode.REPEAT); // 一个材质,打造出一个线性梯度沿著一条线。
            barPaint.setShader(mShader);
            canvas.drawLine(drawX, startY, drawX, drawStopY, barPaint);
        }

    }

    /**
     * Writes the five grid values in the left margin, centered at 0.75 * xOffSet and vertically
     * centered on each grid line. Non-distance values are cast to int, so MAX_VALUE 1001 shows its
     * three-quarter line as 750. Distance values are divided by 1000 before formatting, so 2500
     * becomes 2.5.
     */
    private void drawY(Canvas canvas) {

        barPaint.setStrokeWidth(1f);
        barPaint.setTextSize(textSize * 1f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        barPaint.setShader(null);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getResources().getColor(R.color.normal_font_color));
        // ascent is negative and descent positive, so half their sum is usually negative;
        // subtracting it moves the baseline down so the text's middle sits on the line.
        float textOffset = (barPaint.ascent() + barPaint.descent()) / 2;
        if (detailType != DetailType.DISTANCE) {
            // paddingTop is left out here; calculate sets it to 0, so the labels still line up
            // with the lines.
            canvas.drawText("" + (int) MAX_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MAX_VALUE - textOffset, barPaint);
            canvas.drawText("" + (int) MIDDLE_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MIDDLE_VALUE - textOffset, barPaint);
            canvas.drawText("" + (int) MID_VALUE_2, xOffSet * 0.75f, lineHeight[2] - yScale * MID_VALUE_2 - textOffset, barPaint);
            canvas.drawText("" + (int) MIN_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MIN_VALUE - textOffset, barPaint);
            canvas.drawText("0", xOffSet * 0.75f, lineHeight[2]-textOffset, barPaint);
        } else {
            canvas.drawText("" + NumUtil.float2String(MAX_VALUE / 1000, 2), xOffSet * 0.75f, lineHeight[2] - yScale * MAX_VALUE - textOffset, barPaint);

            canvas.drawText("" + NumUtil.float2String(MIDDLE_VALUE / 1000, 2), xOffSet * 0.75f, lineHeight[2] - yScale * MIDDLE_VALUE - textOffset, barPaint);
            canvas.drawText("" + NumUtil.float2String(MID_VALUE_2 / 1000, 2), xOffSet * 0.75f, lineHeight[2] - yScale * MID_VALUE_2 - textOffset, barPaint);
            canvas.drawText("" + NumUtil.float2String(MIN_VALUE / 1000, 2), xOffSet * 0.75f, lineHeight[2] - yScale * MIN_VALUE - textOffset, barPaint);
            canvas.drawText("0", xOffSet * 0.75f, lineHeight[2]-textOffset, barPaint);
        }
    }

    private boolean isToday;
    boolean isAddAvgText=false;

    public void isAddAvgText(boolean isAddAvgText){
        this.isAddAvgText=isAddAvgText;
    }

    /**
     * Applies barChartProperties.barColor unless it is -1 and rebuilds the paints so barPaint uses
     * it, then loads the data; barChartProperties is read directly, so it cannot be null.
     */
    public void setData(    List<HealthSportItem> items,List<String> xlabels, DetailType detailType, BarChartProperties barChartProperties) {
        if(-1!=barChartProperties.barColor)barColor=barChartProperties.barColor;
        initPaint();
        initDatas(items,xlabels, detailType);

    }

    /**
     * Stores the items and the type, finds the maximum of the chosen metric, sets the grid values
     * and the scale, and requests a redraw. The list is kept by reference, so later changes to it
     * show up on the next draw.
     */
    public void initDatas(List<HealthSportItem> items,List<String> xlabels, DetailType detailType) {
        this.detailType = detailType;
        this.isToday=isToday;
        this.healthSportItems = items;
        MAX_VALUE = 0;
        float width=xWidth-ScreenUtil.dip2px(10);
        // Provisional, since xWidth comes from the last drawX call; drawX recomputes
        // chartWidthSpan on every frame.
        chartWidthSpan = width / (healthSportItems.size() - 1);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                HealthSportItem sportItem = items.get(i);
                switch (detailType){
                    case STEP:
                        if (sportItem.getStepCount() > MAX_VALUE) {
                            MAX_VALUE =sportItem.getStepCount();
                        }
                        break;
                    case CAL:
                        if (sportItem.getCalory() > MAX_VALUE) {
                            MAX_VALUE =sportItem.getCalory();
                        }
                        break;
                    case DISTANCE:
                        if (sportItem.getDistance()> MAX_VALUE) {
                            // Kilometer mode rounds the raw distance with formatPoint to 2 places;
                            // mile mode converts with getKm2mile and keeps the largest result.
                            if (AppApplication.getInstance().isDistUnitKm()) {
                                MAX_VALUE = (float) NumUtil.formatPoint(sportItem.getDistance(), 2);
                            }else{
                               MAX_VALUE = Math.max(MAX_VALUE, (float) NumUtil.formatPoint(UnitUtil.getKm2mile(sportItem.getDistance()), 2));
                            }
                        }
                        break;
                }
            }
        }
        // A maximum of 1200 gives grid values 900, 600 and 300.
        if (MAX_VALUE != 0) {
            isDrawTAB=true;
            MIDDLE_VALUE = 3 * MAX_VALUE / 4;
            MIN_VALUE = 2 * MAX_VALUE / 4;
            MID_VALUE_2 = MAX_VALUE / 4;
        } else {
            // All-zero or missing data falls back to a fixed 400/300/200/100 grid, so the scale
            // stays finite while every bar has zero height.
            isDrawTAB=true;
            MAX_VALUE = 400;
            MIDDLE_VALUE = 300;
            MID_VALUE_2 = 200;
            MIN_VALUE = 100;
        }
        barNum=healthSportItems.size();
        xLables = xlabels;
        isDouble =barNum %2==0;
        // Subtracts one for even counts to pick the lower of the two middle items.
        middleIndex = barNum / 2 - (isDouble ? 1 : 0);
        // Uses the lineHeight values already computed; before the first size change the scale
        // comes out 0, and onSizeChanged computes it again.
        initYscale();
        initDraw = false;
        invalidate();
    }


    /**
     * Skipped while MAX_VALUE is 0, which only happens before any data has been set, so yScale
     * keeps its previous value until initDatas runs.
     */
    private void initYscale() {
        if (MAX_VALUE != 0) yScale = ((lineHeight[2] - lineHeight[0]) / MAX_VALUE);
    }

}
