/*
 * Draws a heart-rate zone chart: a background image centered in the view, then three zone titles
 * with thresholds to the right of the image, and two marker bitmaps with numbers at the heights of
 * value2 and value3. Every heart rate becomes a y position by scaling it against heartTotalHeight
 * over the image height, measured up from the image's bottom edge. Callers pass values through
 * either setHeartRateValue overload, and each one calls invalidate. Only the three-int overload
 * sets max, so until it runs the thresholds print as 0 and sit at the image bottom.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.model.bean.HeartRateInterval;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.log.DebugLog;

import java.util.Calendar;

public class CustomHeartPhotoView extends View {
    private int value1;
    private int value2;
    private int value3;
    private int viewWidth;
    private int viewHeight;
    private Bitmap photoBitmap;
    private Bitmap valueBitmap;
    private String title1;
    private String title2;
    private String title3;
    private int leftPadding = 20;
    private int rightPadding = 50;
    private Paint valuePaint;
    private Paint photoPaint;
    private Paint titlePaint;
    private int MAX_HEART_RATE = 225;
    private int MIN_HEART_RATE = 30;
    /**
     * Evaluates to 225 - 30 + 30 = 225, the same as MAX_HEART_RATE, and onDraw does not subtract
     * MIN_HEART_RATE from values. So a rate of 0 maps to the image bottom and 225 maps to its top.
     */
    private float heartTotalHeight = MAX_HEART_RATE - MIN_HEART_RATE + 30;
    /**
     * Age-predicted maximum heart rate, used only to place and print the three zone thresholds; it
     * stays 0 until the three-int setHeartRateValue runs.
     */
    int max;

    private int bgColor;
    private boolean centerY;

    public CustomHeartPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read by raw index 0 to 5, so these indices must match the attribute
        // positions in the CustomHeartPhotoView styleable array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomHeartPhotoView);
        int valueColor = ta.getColor(4, getResources().getColor(R.color.white));
        int titleColor = ta.getColor(2, getResources().getColor(R.color.details_title_color));
        float valueSize = ta.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        float titleSize = ta.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        bgColor = ta.getColor(0, getResources().getColor(R.color.white));
        centerY = ta.getBoolean(1, false);
        // Recycling must come after the last read from the TypedArray.
        ta.recycle();

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize((int) valueSize);
        valuePaint.setColor(valueColor);
        photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize((int) titleSize);
        titlePaint.setColor(titleColor);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getResources().getColor(R.color.hr_range_color));
        labelPaint.setTextSize(ScreenUtil.dip2px(12));
    }

    Paint labelPaint;

    /**
     * 设置文字大小
     *
     * @param size
     */
    public void setTextSize(float size, Paint paint) {
        Context c = getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for the centering arithmetic in onDraw, which assumes a size has already been
        // reported.
        viewWidth = w;
        viewHeight = h;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        // Both bitmaps are decoded from resources and reassigned to the fields on every draw.
        photoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.heart_rate_region);
        int photoWidth = photoBitmap.getWidth();
        int photoHeight = photoBitmap.getHeight();
        // Integer division centers the image; the image's right edge is then (viewWidth +
        // photoWidth) / 2, which all titles and labels are offset from.
        int photoX = (viewWidth - photoWidth) / 2;
        int photoY = (viewHeight - photoHeight) / 2;

        canvas.drawBitmap(photoBitmap, photoX, photoY, photoPaint);
        valueBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.com_region);
        int valueWidth = valueBitmap.getWidth();
        int valueHeight = valueBitmap.getHeight();
        //按心率值换算为图片内的纵坐标
        float y1 = photoHeight - (photoHeight / heartTotalHeight * value1) + photoY;
        float y2 = photoHeight - (photoHeight / heartTotalHeight * value2) + photoY;
        float y3 = photoHeight - (photoHeight / heartTotalHeight * value3) + photoY;
        title1 = getResources().getString(R.string.peak_exercise);
        title2 = getResources().getString(R.string.heart_title);
        title3 = "";
        titlePaint.setTextAlign(Paint.Align.LEFT);
        //绘制心率区间标题与对应的数值
        int titleHeight1 = (int) (max * 0.85);
        float y1Title = photoHeight - photoHeight / heartTotalHeight * titleHeight1 + photoY;
        // Titles start 80 px (4 * leftPadding) right of the image, while the numeric labels start
        // at 20 px.
        canvas.drawText(title1, (viewWidth + photoWidth) / 2 + 4 * leftPadding, y1Title, titlePaint);
        // Each number is drawn one title text-height below its title's baseline.
        float labelY = y1Title + ScreenUtil.getTextHeight(titlePaint, title1);
        canvas.drawText(titleHeight1 + "", (viewWidth + photoWidth) / 2 + leftPadding, labelY, labelPaint);

        int titleHeight2 = (int) (max * 0.7);
        float y2Title = photoHeight - photoHeight / heartTotalHeight * titleHeight2 + photoY;
        canvas.drawText(title2, (viewWidth + photoWidth) / 2 + 4 * leftPadding, y2Title, titlePaint);
        // The label color is switched before each later label, so the second and third numbers use
        // their own zone colors.
        labelPaint.setColor(getResources().getColor(R.color.hr_range_color_2));
        float labelY2 = y2Title + ScreenUtil.getTextHeight(titlePaint, title2);
        canvas.drawText(titleHeight2 + "", (viewWidth + photoWidth) / 2 + leftPadding, labelY2, labelPaint);

        int titleHeight3 = (int) (max * 0.5);
        float y3Title = photoY + (photoHeight - photoHeight / heartTotalHeight * titleHeight3);
        canvas.drawText(title3, (viewWidth + photoWidth) / 2 + 4 * leftPadding, y3Title, titlePaint);
        labelPaint.setColor(getResources().getColor(R.color.hr_range_color_3));
        float labelY3 = y3Title + ScreenUtil.getTextHeight(titlePaint, title3);
        canvas.drawText(titleHeight3 + "", (viewWidth + photoWidth) / 2 + leftPadding, labelY3, labelPaint);


        // Larger rates give smaller y, so with value1 holding the largest value, fl and fl1 are
        // normally not negative.
        float fl = y2 - y1;
        float fl1 = y3 - y2;
        // When the middle and bottom markers are closer than one marker height, the middle marker
        // moves up by the shortfall. With valueHeight 40, y2 300 and y3 320, the shortfall is 20,
        // so y2 becomes 280. The other branch only logs.
        if (fl1 < valueHeight) {
            float yHeight = valueHeight - fl1;
            y2 = y2 - yHeight;
            DebugLog.e("②中间图片和下面出现重叠 + 中间图片和上面图片出现重叠");
        } else if (fl < valueHeight) {
            DebugLog.e("①中间图片和上面图片出现重叠");
        }

        //绘制中间图片
        canvas.drawBitmap(valueBitmap, (viewWidth * 5 / 12) - valueWidth / 2, y2 - valueHeight / 2, valuePaint);
        //绘制中间文字
        canvas.drawText("" + value2, (viewWidth * 5 / 12) - valueWidth / 10, y2 + valueHeight / 10, valuePaint);
        //绘制底部图片与文字
        canvas.drawBitmap(valueBitmap, (viewWidth * 5 / 12) - valueWidth / 2, y3 - valueHeight / 2, valuePaint);
        canvas.drawText("" + value3, (viewWidth * 5 / 12) - valueWidth / 10, y3 + valueHeight / 10, valuePaint);
    }

    private void calculateY(int y) {
    }

    /**
     * 设置展示心率的值 并开始展示
     *
     * @param interval
     */
    public void setHeartRateValue(HeartRateInterval interval) {
        // value1 becomes the largest of the three thresholds, value2 the aerobic threshold and
        // value3 the smallest; max keeps whatever it held before.
        int value1 = interval.getBurnFatThreshold();
        int value2 = interval.getLimintThreshold();
        int value3 = interval.getAerobicThreshold();
        int max1 = Math.max(value1, Math.max(value2, value3));
        int min = Math.min(value1, Math.min(value2, value3));
        this.value1 = max1;
        this.value2 = interval.getAerobicThreshold();
        this.value3 = min;
        invalidate();
    }

    /**
     * 设置心率的值，并开始更新
     *
     * @param height
     * @param lowHeight
     * @param birthYear
     */
    public void setHeartRateValue(int height, int lowHeight, int birthYear) {
        this.value2 = height;
        this.value3 = lowHeight;
        // Age is the current calendar year minus birthYear, so age 30 gives 190; value1 keeps its
        // earlier value.
        this.max = 220 - (Calendar.getInstance().get(Calendar.YEAR) - birthYear);
        invalidate();
    }

}
