/* Stand-in for SuperCalendar (com.ldf.calendar, not served): one month page, a 6 x 7 grid of day cells. */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;

public class Calendar extends ViewGroup {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final IDayRenderer[] cells = new IDayRenderer[ROWS * COLUMNS];
    private final Day[] days = new Day[ROWS * COLUMNS];
    private CalendarDate seedDate = new CalendarDate();

    public Calendar(Context context, IDayRenderer dayRenderer, CalendarViewAdapter adapter) {
        super(context);
        for (int i = 0; i < cells.length; i++) {
            final int index = i;
            cells[i] = dayRenderer.copy();
            View cell = (View) cells[i];
            cell.setOnClickListener(v -> {
                if (days[index] != null) {
                    adapter.onClickDay(days[index]);
                }
            });
            addView(cell);
        }
    }

    /** Fills the grid with the month of seed; the page starts on the week row holding the 1st. */
    public void showMonth(CalendarDate seed, CalendarDate selected, CalendarAttr.WeekArrayType weekArrayType) {
        seedDate = new CalendarDate(seed.year, seed.month, seed.day);
        int lead = Utils.getFirstDayWeekPosition(seed.year, seed.month);
        if (weekArrayType == CalendarAttr.WeekArrayType.Monday) {
            lead = (lead + 6) % 7;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seed.year, seed.month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < cells.length; i++) {
            CalendarDate date = new CalendarDate(c.get(java.util.Calendar.YEAR),
                    c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            State state;
            if (i < lead) {
                state = State.PAST_MONTH;
            } else if (date.month != seed.month) {
                state = State.NEXT_MONTH;
            } else if (date.equals(selected)) {
                state = State.SELECT;
            } else {
                state = State.CURRENT_MONTH;
            }
            days[i] = new Day(date, state);
            cells[i].setDay(days[i]);
            cells[i].refreshContent();
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    public CalendarDate getSeedDate() {
        return new CalendarDate(seedDate.year, seedDate.month, seedDate.day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / COLUMNS * ROWS;
        int cellWidth = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % COLUMNS * cellWidth;
            int top = i / COLUMNS * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
