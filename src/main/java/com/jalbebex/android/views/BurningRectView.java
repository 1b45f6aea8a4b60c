/*
 * Draws a horizontal bar whose length follows a value against a maximum, then, on one shared
 * baseline, a caption, the label and the value written as hours and minutes, plus a rounded
 * percentage near the left edge. Colours, text sizes, padding and the bar proportion come from XML
 * attributes read once in the constructor. onSizeChanged stores the view size that onDraw passes
 * to ViewUtil for the bar geometry. setData replaces the value, maximum and label and requests a
 * redraw.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ViewUtil;

public class BurningRectView extends View {

    private Paint mPaint;
    private int value;
    String label;
    private int normalColor;
    private int valueColor;
    private int rectColor;
    private int unitColor;
    private float normalSize;
    private float valueSize;
    private float unitSize;
    private float textLeftPadding;
    private String text;
    private String unit;
    /**
     * The maximum the value is measured against; it stays 0 until setData is first called.
     */
    private int MAX_VALUE;
    private int width;
    private int height;
    /**
     * Read as a dimension and passed to ViewUtil with the value, maximum and width to size the
     * bar.
     */
    private float rectProportion;
    /**
     * Draws only the percentage text, so its size and colour are kept apart from mPaint.
     */
    private Paint precentPaint;

    public BurningRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unset colours fall back to 0 (fully transparent), sizes to 16 px and padding to 20 px;
        // text and unit stay null when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BurningRectView);
        rectColor = typedArray.getColor(R.styleable.BurningRectView_rbrb_rect_color, 0);
        normalColor = typedArray.getColor(R.styleable.BurningRectView_rbrb_normal_color, 0);
        valueColor = typedArray.getColor(R.styleable.BurningRectView_rbrb_value_color, 0);
        unitColor = typedArray.getColor(R.styleable.BurningRectView_rbrb_unit_color, 0);
        textLeftPadding = typedArray.getDimension(R.styleable.BurningRectView_rbrb_text_left_padding, 20.0f);
        rectProportion = typedArray.getDimension(R.styleable.BurningRectView_rbrb_rect_proportion, 0.7f);
        normalSize = typedArray.getDimension(R.styleable.BurningRectView_rbrb_normal_size, 16.0f);
        valueSize = typedArray.getDimension(R.styleable.BurningRectView_rbrb_value_size, 16.0f);
        unitSize = typedArray.getDimension(R.styleable.BurningRectView_rbrb_unit_size, 16.0f);
        text = typedArray.getString(R.styleable.BurningRectView_rbrb_text);
        unit = typedArray.getString(R.styleable.BurningRectView_rbrb_unit);
        // The TypedArray must be recycled only after every attribute has been read from it.
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        precentPaint = new Paint();
        precentPaint.setAntiAlias(true);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw, which hands them to ViewUtil for the bar.
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(rectColor);
        ViewUtil.drawRect(canvas, 0, 0, height, value, MAX_VALUE, width, rectProportion, 0, mPaint);
        // The bar's drawn width; the caption starts one padding to its right.
        float rectW = ViewUtil.calculateRectW(value, MAX_VALUE, width, rectProportion);

        // The x position where the next text piece begins; each piece moves it on by its width
        // plus the padding.
        float bottomLine = rectW + textLeftPadding;
        mPaint.setTextAlign(Paint.Align.LEFT);

        mPaint.setColor(normalColor);
        mPaint.setTextSize(normalSize);

        Paint.FontMetricsInt metricsInt = mPaint.getFontMetricsInt();
        // Centres the text vertically: for a height of 100, descent 5, bottom 6 and top -24 this
        // gives 50 - 5 + 15 = 60. Both halvings are integer divisions.
        float baseLine = getHeight() / 2 - metricsInt.descent + (metricsInt.bottom - metricsInt.top) / 2;
        canvas.drawText(text, bottomLine, baseLine, mPaint);
        bottomLine += ViewUtil.getTextRectWidth(mPaint, text) + textLeftPadding;

        // Percentage of the maximum, drawn at the left edge
        precentPaint.setTextSize(normalSize);
        precentPaint.setColor(normalColor);
        // Rounds to the nearest whole percent: 45 of 120 is 37.5, shown as 38%.
        int precentValue=Math.round(value*100.0f/MAX_VALUE);
        canvas.drawText(precentValue+"%",ScreenUtil.dip2px(5f), baseLine, precentPaint);

        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(valueColor);
        mPaint.setTextSize(valueSize);
        ViewUtil.getTextRectHeight(mPaint, String.valueOf(label));
        float valueWidth = ViewUtil.getTextRectWidth(mPaint, String.valueOf(label));
        // String.valueOf turns a null label into the text "null".
        canvas.drawText(String.valueOf(label), bottomLine, baseLine, mPaint);
        String houTime;
        // The value is read as minutes: 135 becomes 2 hours and 15 minutes, while 45 gives just 45
        // minutes.
        if (value>=60) {
            int houValue = value / 60;
            int valueMini = value % 60;
            houTime = houValue + AppApplication.getInstance().getResources().getString(R.string.unit_hour) + valueMini + AppApplication.getInstance().getResources().getString(R.string.unit_minute);
        }else {
            houTime = value % 60 + AppApplication.getInstance().getResources().getString(R.string.unit_minute);
        }
        mPaint.setColor(unitColor);
        mPaint.setTextSize(unitSize);
        // The time string sits after the label, one padding beyond the label's measured width.
        canvas.drawText(houTime, bottomLine + valueWidth + textLeftPadding, baseLine, mPaint);
    }


    public void setData(int forwardValue, int maxValue, String valueText) {
        value = forwardValue;
        MAX_VALUE = maxValue;
        label = valueText;
        // postInvalidate schedules onDraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }


}
