/* Stand-in for SuperCalendar (com.ldf.calendar, not served): marks by date string and month arithmetic. */
package com.ldf.calendar;

import com.ldf.calendar.model.CalendarDate;

import java.util.HashMap;

public final class Utils {
    private static final HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    /** Marks keyed by CalendarDate.toString(). */
    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static int getMonthDays(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the month's first day, 0 = Sunday. */
    public static int getFirstDayWeekPosition(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** The same day offset months later, clamped to the last day of that month. */
    public static CalendarDate addMonths(CalendarDate date, int offset) {
        int index = date.year * 12 + date.month - 1 + offset;
        int year = Math.floorDiv(index, 12);
        int month = Math.floorMod(index, 12) + 1;
        return new CalendarDate(year, month, Math.min(date.day, getMonthDays(year, month)));
    }
}
