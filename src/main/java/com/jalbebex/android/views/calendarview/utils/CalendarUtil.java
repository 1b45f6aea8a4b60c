/*
 * Converts between {year, month, day} arrays and java.util.Calendar. Each method clears a
 * Calendar, sets the date with the month shifted to Calendar's 0-based form, and reads fields back
 * with 1 added to the month. CalendarView lays out its grid with getFirstWeekOfMonth and
 * getMonthRows and pages with the month steppers.
 */
package com.jalbebex.android.views.calendarview.utils;

import java.util.Calendar;

/**
 * Date arithmetic for the month calendar. Dates are int arrays {year, month 1-12, day}; weeks
 * start on Sunday.
 */
public class CalendarUtil {

    /**
     * Today in the default time zone, with the month moved from Calendar's 0 to 11 to 1 to 12.
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Local midnight of the date, in milliseconds.
     */
    public static long dateToMillis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and leftover fields, so the result is midnight and
        // not the moment of the call.
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    /**
     * Day of the week of the 1st, 0 for Sunday to 6 for Saturday.
     */
    public static int getFirstWeekOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Calendar numbers SUNDAY as 1, so subtracting 1 lines it up with column 0 of the grid.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Number of week rows the month covers.
     */
    public static int getMonthRows(int year, int month) {
        int cells = getFirstWeekOfMonth(year, month) + SolarUtil.getMonthDays(year, month);
        // Rounds up to whole weeks: a month whose 1st is a Friday (5) with 31 days fills 36 cells,
        // and (36 + 6) / 7 = 6 rows; a 28-day month starting on Sunday gives exactly 4.
        return (cells + 6) / 7;
    }

    public static int[] getNextDate(int year, int month, int day) {
        return addDays(year, month, day, 1);
    }

    public static int[] getPreDate(int year, int month, int day) {
        return addDays(year, month, day, -1);
    }

    private static int[] addDays(int year, int month, int day, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        // Calendar.add rolls over month and year ends, so day 31 of month 12 plus one day gives
        // day 1 of month 1 of the next year.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * The same day in the next month, moved back to that month's last day when it has fewer days.
     */
    public static int[] getNextMonth(int year, int month, int day) {
        // Month 12 wraps to month 1 of the following year; day 31 of month 1 in a leap year gives
        // day 29 of month 2.
        return month == 12 ? monthDate(year + 1, 1, day) : monthDate(year, month + 1, day);
    }

    public static int[] getPreMonth(int year, int month, int day) {
        return month == 1 ? monthDate(year - 1, 12, day) : monthDate(year, month - 1, day);
    }

    private static int[] monthDate(int year, int month, int day) {
        // Clamps the day to the target month's length, for example 31 becomes 30 for month 4.
        return new int[]{year, month, Math.min(day, SolarUtil.getMonthDays(year, month))};
    }
}
