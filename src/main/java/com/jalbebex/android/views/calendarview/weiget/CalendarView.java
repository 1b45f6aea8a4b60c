/*
 * Keeps the shown month in showDate and a cache of stored records in beans, which loadMonth fills
 * month by month through a greenDAO query. Drawing and tap hit-testing both derive the grid from
 * showDate through CalendarUtil and SolarUtil, so they agree on where each day sits. Callers
 * configure the view with setStartEndDate, setInitDate and setSingleDate and must then call init,
 * which clamps the shown month into range and loads its records. Paging goes through changeMonth,
 * which reloads, requests a new layout and notifies the pager listener; refreshMonthView drops
 * cached months so that edited records are read again.
 */
package com.jalbebex.android.views.calendarview.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.gen.WomenHealthBeanDao;
import com.jalbebex.android.views.calendarview.bean.WomenHealthBean;
import com.jalbebex.android.views.calendarview.utils.CalendarUtil;
import com.jalbebex.android.views.calendarview.utils.SolarUtil;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Month calendar of the women's-health screen. Each day shows its marks from the stored
 * WomenHealthBean records: period days in a filled red circle (an outlined one while still
 * predicted, in the future), fertile days in purple, a small dot for a make-love entry. A tap
 * picks a day and reports it; a sideways fling, lastMonth and nextMonth change the month within
 * the start and end months and report the new {year, month}.
 */
public class CalendarView extends View {
    /**
     * Shared by the period circles, the predicted-period text and the make-love dot.
     */
    private static final int PERIOD_COLOR = Color.parseColor("#F25C7A");
    private static final int FERTILE_COLOR = Color.parseColor("#9B6BE0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * Turns dp sizes into pixels for the header height, strokes, dots and the fling threshold.
     */
    private final float density;
    /**
     * Filled from the default locale's short weekday names; index 0 is Sunday to match
     * getFirstWeekOfMonth.
     */
    private final String[] weekNames = new String[7];
    /**
     * {year, month} bounds checked by init and changeMonth; parse builds them from "year.month"
     * strings.
     */
    private int[] startDate = {1900, 1};
    private int[] endDate = {2100, 12};
    /**
     * Only elements 0 and 1 are read; init and changeMonth replace the array with a two-element
     * copy.
     */
    private int[] showDate = CalendarUtil.getCurrentDate();
    /**
     * Null until it is set or a day is tapped; drawn only when showClick is on and it has all
     * three parts.
     */
    private int[] singleDate;
    private boolean showClick;
    private OnMultiChooseListener onMultiChooseListener;
    private OnPagerChangeListener onPagerChangeListener;
    // Stored records by year * 10000 + month * 100 + day, for the months in loadedMonths
    // (year * 100 + month).
    private final Map<Integer, WomenHealthBean> beans = new HashMap<>();
    private final Set<Integer> loadedMonths = new HashSet<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // getShortWeekdays is indexed from Calendar.SUNDAY, which is 1, hence i + 1.
        String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            weekNames[i] = shortWeekdays[i + 1];
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Claiming the down event is what lets the later events reach the detector;
                // otherwise onTouchEvent would return false and no tap or fling would be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return tapAt(e.getX(), e.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                // Pages only on a mostly horizontal fling faster than 300 dp per second; a
                // leftward fling (negative velocity) goes to the next month.
                if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 300 * density) {
                    if (velocityX < 0) {
                        nextMonth();
                    } else {
                        lastMonth();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setShowClick(boolean showClick) {
        this.showClick = showClick;
    }

    /**
     * @param start first month shown, "year.month"
     * @param end   last month shown, "year.month"
     */
    public CalendarView setStartEndDate(String start, String end) {
        // A string that is not numeric makes parse throw NumberFormatException; only the first two
        // parts are compared.
        startDate = parse(start);
        endDate = parse(end);
        return this;
    }

    /**
     * @param date month shown first, "year.month"
     */
    public CalendarView setInitDate(String date) {
        showDate = parse(date);
        return this;
    }

    /**
     * @param date picked day, "year.month.day"
     */
    public CalendarView setSingleDate(String date) {
        // Needs three parts to be drawn as picked; a "year.month" string is kept but never
        // highlighted.
        singleDate = parse(date);
        return this;
    }

    public void init() {
        // Clamps before loading so the month loaded and drawn always lies within the range; the
        // setters only store values, so init must follow them.
        if (compareMonth(showDate, startDate) < 0) {
            showDate = new int[]{startDate[0], startDate[1]};
        } else if (compareMonth(showDate, endDate) > 0) {
            showDate = new int[]{endDate[0], endDate[1]};
        }
        loadMonth(showDate[0], showDate[1]);
        invalidate();
    }

    /**
     * The picked day as {year, month, day}, or null.
     */
    public int[] getSingleDate() {
        return singleDate;
    }

    public void setOnMultiChooseListener(OnMultiChooseListener onMultiChooseListener) {
        this.onMultiChooseListener = onMultiChooseListener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener onPagerChangeListener) {
        this.onPagerChangeListener = onPagerChangeListener;
    }

    public void lastMonth() {
        // Day 1 keeps monthDate's clamping out of play; only the year and month are used.
        int[] pre = CalendarUtil.getPreMonth(showDate[0], showDate[1], 1);
        changeMonth(pre);
    }

    public void nextMonth() {
        int[] next = CalendarUtil.getNextMonth(showDate[0], showDate[1], 1);
        changeMonth(next);
    }

    private void changeMonth(int[] date) {
        // A target outside the range is ignored, so at the boundary months there is no reload and
        // no listener call.
        if (compareMonth(date, startDate) < 0 || compareMonth(date, endDate) > 0) {
            return;
        }
        showDate = new int[]{date[0], date[1]};
        loadMonth(showDate[0], showDate[1]);
        // The row count can change between months (4 to 6) and onMeasure derives the height from
        // it, so a new layout pass is needed.
        requestLayout();
        invalidate();
        if (onPagerChangeListener != null) {
            // Passes a fresh array, so the listener cannot change showDate through it.
            onPagerChangeListener.onPagerChanged(new int[]{showDate[0], showDate[1]});
        }
    }

    /**
     * Reloads the stored marks of the changed days, given as {month, day}; the boolean form is
     * the one the day editors use, the three-set form redraws three whole months.
     */
    public void refreshMonthView(Set<int[]> days, Set<int[]> otherDays, boolean nextMonth) {
        forget(days);
        forget(otherDays);
        // Reloads only the shown month; other dropped months load again when they are paged to.
        loadMonth(showDate[0], showDate[1]);
        invalidate();
    }

    public void refreshMonthView(Set<int[]> days, Set<int[]> nextDays, Set<int[]> beforeDays) {
        forget(days);
        forget(nextDays);
        forget(beforeDays);
        loadMonth(showDate[0], showDate[1]);
        invalidate();
    }

    /**
     * Drops the cached records of every month named in days, in any year, so they are read again.
     */
    private void forget(Set<int[]> days) {
        if (days == null) {
            return;
        }
        // Only element 0, the month, is read from each pair.
        Set<Integer> months = new HashSet<>();
        for (int[] day : days) {
            months.add(day[0]);
        }
        // Iterates over a copy because entries are removed from loadedMonths inside the loop.
        for (Integer loaded : new HashSet<>(loadedMonths)) {
            if (months.contains(loaded % 100)) {
                loadedMonths.remove(loaded);
                int year = loaded / 100;
                int month = loaded % 100;
                // Removes all 31 possible keys; keys for days a shorter month lacks are simply
                // absent.
                for (int d = 1; d <= 31; d++) {
                    beans.remove(year * 10000 + month * 100 + d);
                }
            }
        }
    }

    private void loadMonth(int year, int month) {
        // Set.add returns false for a month already cached, so each month is queried once until
        // forget drops it.
        if (!loadedMonths.add(year * 100 + month)) {
            return;
        }
        // Runs on the caller's thread, so the query happens during init, paging and refresh.
        WomenHealthBeanDao dao = AppApplication.getInstance().getDaoSession().getWomenHealthBeanDao();
        List<WomenHealthBean> list = dao.queryBuilder()
                .where(WomenHealthBeanDao.Properties.Year.eq(year), WomenHealthBeanDao.Properties.Month.eq(month))
                .list();
        for (WomenHealthBean bean : list) {
            // A later record for the same day overwrites an earlier one, so the map holds one bean
            // per day.
            beans.put(bean.getYear() * 10000 + bean.getMonth() * 100 + bean.getDay(), bean);
        }
    }

    private static int[] parse(String date) {
        // Splits on a literal dot; the array has as many ints as there are parts, and callers rely
        // on its length.
        String[] parts = date.split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    private static int compareMonth(int[] a, int[] b) {
        // year * 100 + month orders months correctly because the month stays below 100; any day
        // element is ignored.
        return Integer.compare(a[0] * 100 + a[1], b[0] * 100 + b[1]);
    }

    private float headerHeight() {
        return 28 * density;
    }

    private float rowHeight() {
        int rows = CalendarUtil.getMonthRows(showDate[0], showDate[1]);
        // Rows share the height left after padding and the weekday header, so cells are square
        // only when onMeasure's height was granted.
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - headerHeight();
        return h / rows;
    }

    private float columnWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int rows = CalendarUtil.getMonthRows(showDate[0], showDate[1]);
        // Makes each row as tall as a column is wide: a 700 px content width with 5 rows gives the
        // header plus 500 px.
        int height = (int) (headerHeight() + rows * (width - getPaddingLeft() - getPaddingRight()) / 7f)
                + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most parent size override the wanted height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float colW = columnWidth();
        float rowH = rowHeight();
        // Text is 40% of the row height, capped at 15 sp.
        float textSize = Math.min(rowH * 0.4f, 15 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(textSize * 0.85f);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.small_font_color));
        // Subtracting half of descent + ascent centres the glyphs on the header's middle; the day
        // numbers below use the same trick.
        float headerBase = getPaddingTop() + headerHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekNames[i], getPaddingLeft() + colW * (i + 0.5f), headerBase, paint);
        }

        int year = showDate[0];
        int month = showDate[1];
        int first = CalendarUtil.getFirstWeekOfMonth(year, month);
        int days = SolarUtil.getMonthDays(year, month);
        // Read once per draw so every cell compares against the same day and moment.
        int[] today = CalendarUtil.getCurrentDate();
        long now = System.currentTimeMillis();
        float radius = Math.min(colW, rowH) * 0.4f;
        paint.setTextSize(textSize);
        for (int day = 1; day <= days; day++) {
            // Counts cells from the grid's first cell: if the 1st falls on a Wednesday (3), day 10
            // is cell 12, that is column 5 of row 1.
            int cell = first + day - 1;
            float cx = getPaddingLeft() + colW * (cell % 7 + 0.5f);
            float cy = getPaddingTop() + headerHeight() + rowH * (cell / 7 + 0.5f);
            WomenHealthBean bean = beans.get(year * 10000 + month * 100 + day);
            int textColor = ContextCompat.getColor(getContext(), R.color.normal_font_color);

            if (bean != null && bean.getIsMenstrual() == 1) {
                // A period day later than now is predicted: an outlined circle with coloured text
                // instead of a filled circle with white text.
                boolean predicted = bean.getSolarDate() > now;
                paint.setColor(PERIOD_COLOR);
                paint.setStyle(predicted ? Paint.Style.STROKE : Paint.Style.FILL);
                paint.setStrokeWidth(1.5f * density);
                canvas.drawCircle(cx, cy, radius, paint);
                // Style is set back to FILL after each outline, so the text and the dot that
                // follow are filled.
                paint.setStyle(Paint.Style.FILL);
                textColor = predicted ? PERIOD_COLOR : Color.WHITE;
            } else if (bean != null && bean.getIsPregnancy() == 1) {
                textColor = FERTILE_COLOR;
            }

            // The picked-day ring sits 2 dp outside the mark circle, so both stay visible.
            if (showClick && singleDate != null && singleDate.length == 3
                    && singleDate[0] == year && singleDate[1] == month && singleDate[2] == day) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.colorHome));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                canvas.drawCircle(cx, cy, radius + 2 * density, paint);
                paint.setStyle(Paint.Style.FILL);
            }

            // Today and the start days of a period are bold; today is also coloured when unmarked.
            boolean isToday = today[0] == year && today[1] == month && today[2] == day;
            // The today colour never overrides period or fertile colouring.
            if (isToday && (bean == null || (bean.getIsMenstrual() != 1 && bean.getIsPregnancy() != 1))) {
                textColor = ContextCompat.getColor(getContext(), R.color.colorHome);
            }
            paint.setTypeface(isToday || (bean != null && bean.getIsStartData() == 1) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(day), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);

            // The dot sits 3 dp below the bottom edge of the circle.
            if (bean != null && bean.getMakeLove() > 0) {
                paint.setColor(PERIOD_COLOR);
                canvas.drawCircle(cx, cy + radius + 3 * density, 2 * density, paint);
            }
        }
        paint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to View's own handling only when the detector did not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean tapAt(float x, float y) {
        float top = getPaddingTop() + headerHeight();
        // Taps on the header or the left padding are ignored.
        if (y < top || x < getPaddingLeft()) {
            return false;
        }
        int column = (int) ((x - getPaddingLeft()) / columnWidth());
        int row = (int) ((y - top) / rowHeight());
        if (column > 6) {
            return false;
        }
        int year = showDate[0];
        int month = showDate[1];
        // Inverts the drawing formula cell = first + day - 1: row 1, column 5 with first 3 gives
        // day 10; blank leading and trailing cells fall outside 1 to monthDays and are rejected.
        int day = row * 7 + column - CalendarUtil.getFirstWeekOfMonth(year, month) + 1;
        if (day < 1 || day > SolarUtil.getMonthDays(year, month)) {
            return false;
        }
        singleDate = new int[]{year, month, day};
        invalidate();
        if (onMultiChooseListener != null) {
            // A fresh bean that is never stored: id stays null and only the date fields are
            // filled.
            WomenHealthBean bean = new WomenHealthBean();
            bean.setYear(year);
            bean.setMonth(month);
            bean.setDay(day);
            bean.setSolarYear(year);
            bean.setSolarMonth(month);
            bean.setSolarDay(day);
            bean.setSolarDate(CalendarUtil.dateToMillis(singleDate));
            // isSelected is always true here, since a tap always picks the day.
            onMultiChooseListener.onMultiChoose(this, bean, true);
        }
        return true;
    }

    public interface OnMultiChooseListener {
        /**
         * @param date       the tapped day
         * @param isSelected true: the day is now the picked one
         */
        void onMultiChoose(View view, WomenHealthBean date, boolean isSelected);
    }

    public interface OnPagerChangeListener {
        /**
         * @param date the month now shown, {year, month}
         */
        void onPagerChanged(int[] date);
    }
}
