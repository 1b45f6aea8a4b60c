/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): year/month/day/hour/minute/second wheels within a date range. */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configuration.PickerOptions;
import com.contrarywind.view.WheelView;
import com.jalbebex.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The wheels take only visibility, label and centre-label from the options; the library's picker
 * also applies options such as cyclic scrolling, text sizes and colours, and divider styling to
 * its wheels.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar startDate;
    private final Calendar endDate;
    /** Value shown by index 0 of the month and day wheels. */
    private int firstMonth;
    private int firstDay;

    public TimePickerView(PickerOptions options) {
        super(options);
        // Copies, so later changes to the caller's calendars do not move the range.
        startDate = options.startDate != null ? (Calendar) options.startDate.clone() : new java.util.GregorianCalendar(1900, 0, 1);
        endDate = options.endDate != null ? (Calendar) options.endDate.clone() : new java.util.GregorianCalendar(2100, 11, 31);
        Calendar date = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        if (date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        } else if (date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = initWheel(WHEEL_IDS[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(options.labels[i]);
            wheels[i].isCenterLabel(options.isCenterLabel);
        }
        int startYear = startDate.get(Calendar.YEAR);
        wheels[0].setItems(range(startYear, endDate.get(Calendar.YEAR)));
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - startYear);
        updateMonths(date.get(Calendar.MONTH) + 1);
        updateDays(date.get(Calendar.DAY_OF_MONTH));
        wheels[3].setItems(range(0, 23));
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setItems(range(0, 59));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setItems(range(0, 59));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
        wheels[0].setOnItemSelectedListener(index -> {
            updateMonths(month());
            updateDays(day());
        });
        wheels[1].setOnItemSelectedListener(index -> updateDays(day()));
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private int year() {
        return startDate.get(Calendar.YEAR) + wheels[0].getCurrentItem();
    }

    private int month() {
        return firstMonth + wheels[1].getCurrentItem();
    }

    private int day() {
        return firstDay + wheels[2].getCurrentItem();
    }

    /** Months of the chosen year that lie in the range, keeping month if it is among them. */
    private void updateMonths(int month) {
        int year = year();
        firstMonth = year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int last = year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12;
        wheels[1].setItems(range(firstMonth, last));
        wheels[1].setCurrentItem(month - firstMonth);
    }

    /** Days of the chosen month that lie in the range, keeping day if it is among them. */
    private void updateDays(int day) {
        int year = year();
        int month = month();
        firstDay = year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH) + 1
                ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int last = year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH) + 1
                ? endDate.get(Calendar.DAY_OF_MONTH)
                : new java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setItems(range(firstDay, last));
        wheels[2].setCurrentItem(day - firstDay);
    }

    /** Hands the wheels' date and time to the select listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year(), month() - 1, day(), wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
            options.timeSelectListener.onTimeSelect(c.getTime(), getClickView());
        }
    }
}
