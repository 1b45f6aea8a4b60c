/*
 * Draws one night's sleep: an icon at the top, the total sleep time as large text at the bottom,
 * and between them a time axis with six labels and one bar per sleep item, with a bar height set
 * by the item's status. setDatas stores the summary and items, splits the total into hours and
 * minutes and invalidates. onDraw then calls drawTitle, drawTime and drawCenterData in that order,
 * because the first two measure topHeight and bottomHeight, which place the axis. Without a
 * summary or items, only a no-data message and the axis lines are drawn, and bottomHeight keeps
 * its last value (0 before any data).
 */
package com.jalbebex.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.TimeUtil;
import com.jalbebex.android.util.ViewUtil;

import java.util.List;

public class SleepBarChart extends View {
    private float topHeight;
    private float centerHeight;
    private float bottomHeight;
    private float startHeight;
    private float endHeight;
    private Paint topPaint;
    private Paint centerPaint;
    private String[] xtimes;
    private int textColor = 0xffffffff;
    /**
     * Fixed 20 px gap between the bottom band and the x-label baseline, separate from xOffSet,
     * which scales with the view width.
     */
    private int xOffet = 20;
    private List<HealthSleepItem> sleepItems;
    private float topWidth;
    private float xOffSet;
    private float yOffSet;
    private float centerWithd;
    private float xLable = 0;
    private float yLable = 0;
    /**
     * Bar colors for sleep status 4, 2 and 3 respectively.
     */
    private int[] colors = {0xffeef5fe, 0xff67e1fc, 0xff077ce2};
    /**
     * Hours and minutes of the total sleep, filled by setDatas and read by drawTime.
     */
    private int[] sleepTimes;
    private HealthSleep sleepData;
    private float titleSpan;
    private Paint sleepPaint;
    private float xBarHeight;
    private Drawable topDrawable;
    private Bitmap topBitmap;
    private Paint bottomPaint;
    private float tittleTextSize;
    private float xLabelTextSize;
    private float timeTextSize;
    private  int screenWidth;

    public SleepBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepBarChart);
        Resources resources = getResources();
        textColor = a.getColor(0, resources.getColor(R.color.theme_text_color_lable));
        // Both text sizes come from styleable index 5 and the time size from index 4, each
        // defaulting to 20 px.
        tittleTextSize = a.getDimension(5, 20);
        xLabelTextSize = a.getDimension(5, 20);
        timeTextSize = a.getDimension(4, 20);
        a.recycle();
        sleepTimes = new int[2];
        initPaint();
        topDrawable = resources.getDrawable(R.mipmap.home_sleep_3_5s);
        topBitmap = BitmapFactory.decodeResource(resources, R.mipmap.home_sleep_3_5s);
        screenWidth= ScreenUtil.getScreenWidth(context);
    }

    private void initPaint() {
        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sleepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: a 600 px high view gives a 40 px gap above the icon.
        titleSpan = viewHeight / 15;
        drawTitle(canvas);
        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
            drawTime(canvas);
        }
        drawCenterData(canvas);
    }

    private void drawCenterData(Canvas canvas) {
        // Example: view 900x600, topHeight 140, bottomHeight 60 gives centerHeight 400, yOffSet
        // 20, xOffSet 30 (integer 900/30), centerWithd 840, startHeight 160 and endHeight 520.
        centerHeight = viewHeight - topHeight - bottomHeight;
        yOffSet = centerHeight / 20;
        xOffSet = viewWidth / 30;
        centerWithd = viewWidth - xOffSet * 2;
        startHeight = topHeight + yOffSet;
        endHeight = viewHeight - bottomHeight - xOffet;
        centerPaint.setColor(0xffffffff);
        centerPaint.setStrokeWidth(1);
        // Gap between the x labels and the axis line, 10 dp; getContext() must be an Activity for
        // this cast and the is24Hour calls.
        xBarHeight = ScreenUtil.dp2px(10f,(Activity) getContext());
        String[] amOrpm = getResources().getStringArray(R.array.amOrpm);
        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
            xtimes = new String[6];
            // Integer step between label times, e.g. 480 minutes over five gaps gives 96.
            int perSpantime = sleepData.getTotalSleepMinutes() / (xtimes.length - 1);
            int[] timeBarrel = getStartAndEndTime(sleepData);
            int startTime = timeBarrel[0];
            int endTime = getStartAndEndTime(sleepData)[1];
            String startDate="";
            String endDate="";
            for (int i = 0; i < xtimes.length; i++) {
                // The first and last labels use the exact start and end minutes and also produce
                // startDate and endDate, drawn above the two side lines. Middle labels are start
                // plus i steps, e.g. 1350 + 96 = 1446 for i = 1, which is passed to TimeUtil as
                // is, even past 1440.
                if (i == 0) {
                     startDate= TimeUtil.timeFormatter(startTime,TimeUtil.is24Hour((Activity) getContext()), amOrpm,true);
                    xtimes[i] =  TimeUtil.timeFormatter(startTime,TimeUtil.is24Hour((Activity) getContext()), amOrpm,true,true);
                } else if (i == xtimes.length - 1) {
                     endDate= TimeUtil.timeFormatter(endTime,TimeUtil.is24Hour((Activity) getContext()), amOrpm,true);
                    xtimes[i] =  TimeUtil.timeFormatter(endTime,TimeUtil.is24Hour((Activity) getContext()), amOrpm,true,false);
                } else {
                    int temp = startTime + i * perSpantime;
                    xtimes[i] =  TimeUtil.timeFormatter(temp,TimeUtil.is24Hour((Activity) getContext()), amOrpm,false);
                }
            }
            // 840 px over five gaps puts labels 168 px apart from xOffSet; the end labels are
            // left- and right-aligned so they stay inside the view.
            float x_peroffSet = centerWithd / (xtimes.length - 1);
            centerPaint.setTextSize(xLabelTextSize * 4 / 5);
            if (xtimes != null && xtimes.length > 0) {
                for (int i = 0; i < xtimes.length; i++) {
                    if (i == 0) {
                        centerPaint.setTextAlign(Paint.Align.LEFT);
                    } else if (i == xtimes.length - 1) {
                        centerPaint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        centerPaint.setTextAlign(Paint.Align.CENTER);
                    }
                    canvas.drawText(xtimes[i], i * x_peroffSet + xOffSet, endHeight, centerPaint);
                }
            }
            centerPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(startDate, xOffSet * 2, startHeight, centerPaint);
            centerPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(endDate, viewWidth - xOffSet * 2, startHeight, centerPaint);
            drawSleepBar(canvas);
        }else{
            // centerPaint keeps this color for the axis lines drawn below, so they take the theme
            // text color here and white when data is present.
            centerPaint.setColor(textColor);
            centerPaint.setTextSize(xLabelTextSize*3/2);
            centerPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getResources().getString(R.string.state_no_data), viewWidth/2, viewHeight/2, centerPaint);
        }
        // The baseline sits xBarHeight above the labels, and vertical lines at 2*xOffSet and
        // width-2*xOffSet rise to startHeight.
        canvas.drawLine(xOffSet, endHeight-xBarHeight, viewWidth - xOffSet, endHeight-xBarHeight, centerPaint);
        canvas.drawLine(xOffSet * 2, endHeight-xBarHeight, xOffSet * 2, startHeight, centerPaint);
        canvas.drawLine(viewWidth - xOffSet * 2, endHeight-xBarHeight, viewWidth - xOffSet * 2, startHeight, centerPaint);

    }

    private void drawSleepBar(Canvas canvas) {
        float startX = xOffSet * 2;
        float endX = viewWidth - xOffSet * 2;
        // The bar area starts 3*yOffSet below startHeight, leaving room for the date labels.
        float startY = startHeight + yOffSet * 3;
        float endY = endHeight-xBarHeight;
        float barHeight = endY - startY;
        // Pixels per sleep minute, e.g. a 780 px area over 480 minutes gives 1.625.
        float c = (endX - startX) / sleepData.getTotalSleepMinutes();
        sleepPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < sleepItems.size(); i++) {
            HealthSleepItem item = sleepItems.get(i);
            float topY = 0;
            // Status 3 draws the tallest bar (1/20 down the area), status 2 starts 6/20 down and
            // status 4 starts 10/20 down. For any other status topY stays 0, so the line reaches
            // the top of the view in the previous item's color.
            if (item.getSleepStatus() == 4) {
                sleepPaint.setColor(colors[0]);
                topY = startY + barHeight * 10 / 20;
            } else if (item.getSleepStatus() == 2) {
                sleepPaint.setColor(colors[1]);
                topY = startY + barHeight * 6 / 20;
            } else if (item.getSleepStatus() == 3) {
                sleepPaint.setColor(colors[2]);
                topY = startY + barHeight * 1 / 20;
            }
            float bX = item.getOffsetMinute() * c;
            // Each item is a vertical line whose stroke width equals its duration in pixels, so it
            // fills a rectangle centered on startX.
            sleepPaint.setStrokeWidth(bX);
            if (i == 0) {
                // Centers advance by half the previous width plus half the current one, so bars
                // sit edge to edge. At 1.625 px/min, a 60-minute item is centered 48.75 px in, and
                // a following 30-minute item is centered 48.75 + 24.375 px further.
                startX += item.getOffsetMinute() * c / 2;
            } else {
                float preX = sleepItems.get(i - 1).getOffsetMinute() * c;
                startX += preX / 2 + item.getOffsetMinute() * c / 2;
            }
            // Bars centered beyond the right side line are skipped; one centered just inside can
            // still reach half its width past it.
            if (startX <= viewWidth - xOffSet * 2) {
                canvas.drawLine(startX, endY, startX, topY, sleepPaint);
            }
        }
    }


    private void drawTime(Canvas canvas) {
        bottomPaint.setColor(0xffffffff);
        float textSize = timeTextSize * 2;
        bottomPaint.setTextSize(textSize);
        // Exactly 720 px screens use 8/5 of timeTextSize, narrower screens use 6/5, and wider ones
        // keep 2x. The drawn size is 3/2 of that, e.g. 20 becomes 60 on a 1080 px screen.
        if(screenWidth==720){
            textSize =timeTextSize*8/5;
        }else if(screenWidth<720){
            textSize =timeTextSize*6/5;
        }
        String text = "" + getTotalSleepTimeSpanText(sleepTimes[0], sleepTimes[1]);
        bottomPaint.setTextAlign(Paint.Align.CENTER);
        bottomPaint.setColor(0xffffffff);
        bottomPaint.setTextSize(textSize * 3 / 2);
        // ascent plus descent is usually negative, so the baseline is raised half of it above the
        // view bottom. bottomHeight adds that same half to the text height, and drawCenterData
        // reads it later in the same draw.
        float v = bottomPaint.ascent() + bottomPaint.descent();
        canvas.drawText(text, viewWidth / 2, viewHeight + v / 2, bottomPaint);
        bottomHeight = ViewUtil.getTextRectHeight(bottomPaint,text) - v / 2;
    }

    private void drawTitle(Canvas canvas) {
        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
            topPaint.setTextAlign(Paint.Align.CENTER);
            topWidth = topBitmap.getWidth();
            canvas.drawBitmap(topBitmap, viewWidth / 2 - topWidth / 2, titleSpan, topPaint);
        }
        // topHeight is set even without data, so the axis keeps the same top whether or not the
        // icon is drawn.
        topHeight = topBitmap.getHeight() + titleSpan;
    }

    /**
     * Items may be null; every draw step checks them. A total of 485 minutes becomes 8 hours and 5
     * minutes, and a null summary gives 0 and 0.
     */
    public void setDatas(HealthSleep health_sleep, List<HealthSleepItem> items) {
        this.sleepData = health_sleep;
        this.sleepItems = items;
        if (sleepData != null) {
            sleepTimes[0] = health_sleep.getTotalSleepMinutes() / 60;
            sleepTimes[1] = health_sleep.getTotalSleepMinutes() % 60;
        } else {
            sleepTimes[0] = 0;
            sleepTimes[1] = 0;
        }
        invalidate();
    }

    /**
     * Builds hour, hour unit, minute and minute unit separated by spaces. The hour digits at the
     * start get a 4/3 relative size span, and a second span of the same size ends where the minute
     * unit first occurs in the text.
     */
    private SpannableString getTotalSleepTimeSpanText(int hour, int minute) {
        String unitHour = getResources().getString(R.string.unit_hour);
        String unitMinute = getResources().getString(R.string.unit_minute);
        String text = hour + " " + unitHour + " " + minute + " " + unitMinute;
        SpannableString spannableString = new SpannableString(text);
        int hourStart = 0
                + (hour + "").length();
        int minuteEnd = text.indexOf(unitMinute);
        int minuteStart = minuteEnd - (minute + "").length();
        spannableString.setSpan(new RelativeSizeSpan(4.0f / 3), 0, hourStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(4.0f / 3), minuteStart, minuteEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * End is minutes since midnight. When it is below the total, the night crossed midnight, so
     * 1440 is added to keep start non-negative: ending 06:30 (390) after 480 minutes gives end
     * 1830 and start 1350.
     */
    private int[] getStartAndEndTime(HealthSleep healthSleep) {
        int endTime = healthSleep.getSleepEndedTimeH() * 60 + healthSleep.getSleepEndedTimeM();
        int totoalSleepTime = healthSleep.getTotalSleepMinutes();
        if (endTime < totoalSleepTime) endTime += 24 * 60;
        int startTime = endTime - totoalSleepTime;
        return new int[]{startTime, endTime};
    }

}
