/* Stand-in for SuperCalendar (com.ldf.calendar, not served): three month pages reused along an endless MonthPager. */
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;

public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> calendars = new ArrayList<>();
    /** The pager position each page shows now. */
    private final int[] positions = new int[3];
    private final OnSelectDateListener onSelectDateListener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    /**
     * This stub only stores the listener and never calls it, because nothing here switches between
     * month and week mode, while SuperCalendar calls it when its adapter switches mode.
     */
    private OnCalendarTypeChanged onCalendarTypeChangedListener;
    private CalendarDate seedDate = new CalendarDate();
    private int seedPosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate selectedDate = new CalendarDate();

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayView) {
        this.onSelectDateListener = onSelectDateListener;
        this.weekArrayType = weekArrayType;
        for (int i = 0; i < positions.length; i++) {
            calendars.add(new Calendar(context, dayView, this));
        }
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged onCalendarTypeChangedListener) {
        this.onCalendarTypeChangedListener = onCalendarTypeChangedListener;
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    /** Shows date's month on the current page, with date selected. */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = new CalendarDate(date.year, date.month, date.day);
        selectedDate = new CalendarDate(date.year, date.month, date.day);
        seedPosition = currentPosition;
        refreshPages();
    }

    /** A tap on a cell selects its day; a day of a neighbouring month also pages there. */
    public void onClickDay(Day day) {
        CalendarDate date = day.getDate();
        selectedDate = new CalendarDate(date.year, date.month, date.day);
        refreshPages();
        if (onSelectDateListener == null) {
            return;
        }
        if (day.getState() == State.PAST_MONTH) {
            onSelectDateListener.onSelectOtherMonth(-1);
        } else if (day.getState() == State.NEXT_MONTH) {
            onSelectDateListener.onSelectOtherMonth(1);
        }
        onSelectDateListener.onSelectDate(new CalendarDate(date.year, date.month, date.day));
    }

    private CalendarDate monthAt(int position) {
        return Utils.addMonths(seedDate, position - seedPosition);
    }

    private void refreshPages() {
        for (int i = 0; i < calendars.size(); i++) {
            if (calendars.get(i).getParent() != null) {
                calendars.get(i).showMonth(monthAt(positions[i]), selectedDate, weekArrayType);
            }
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int index = position % calendars.size();
        Calendar calendar = calendars.get(index);
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        positions[index] = position;
        calendar.showMonth(monthAt(position), selectedDate, weekArrayType);
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page may already show another position again.
        if (positions[position % calendars.size()] == position) {
            container.removeView((View) object);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }
}
