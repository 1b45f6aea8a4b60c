/*
 * Date helpers built on Calendar and fixed-pattern formatters in the English locale, so digits do
 * not follow the device language. The string-based day shifts parse "yyyy-MM-dd" text, zero the
 * time of day, then move by whole days.
 */
package com.jalbebex.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static SimpleDateFormat formatYMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public static SimpleDateFormat formatYMDHM12 = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
    public static SimpleDateFormat formatHMS = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    public static SimpleDateFormat formatYM = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    /**
     * Full date and time, the form the server takes and returns ("dateTime").
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Month and day, the chart labels.
     */
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd", Locale.ENGLISH);

    public static String format(SimpleDateFormat format, Date date) {
        return format.format(date);
    }

    /**
     * "2020-3-5" with separator "-" gives "2020-03-05".
     */
    public static String format(int year, int month, int day, String separator) {
        // Only month and day are zero-padded, so (2020, 3, 5, "/") gives "2020/03/05"; the year is
        // printed as is.
        return String.format(Locale.ENGLISH, "%d%s%02d%s%02d", year, separator, month, separator, day);
    }

    /**
     * Today as {year, month (1-12), day}.
     */
    public static int[] todayYearMonthDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * The day after a "yyyy-M-d" date, at midnight.
     */
    public static Date getSpecifiedDayAfterDate(String specifiedDay) {
        return addDays(specifiedDay, 1);
    }

    public static Date getSpecifiedDayBeforeDate(String specifiedDay) {
        return addDays(specifiedDay, -1);
    }

    public static String getSpecifiedDayAfter(String specifiedDay) {
        return formatYMD.format(addDays(specifiedDay, 1));
    }

    public static String getSpecifiedDayBefore(String specifiedDay) {
        return formatYMD.format(addDays(specifiedDay, -1));
    }

    private static Date addDays(String specifiedDay, int days) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A new formatter is made on each call, and it accepts unpadded fields such as
            // "2020-3-5". If parsing fails, the trace is printed and the calendar keeps the
            // current moment, so the result is today shifted by the given days.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(specifiedDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Zeroing the time fields before the add makes the result midnight. For example,
        // "2020-02-28" plus 1 gives 2020-02-29 00:00, and "2020-03-01" minus 1 gives the same day;
        // Calendar carries over months and years.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Number of days in the month; month counts from 0 as in Calendar.MONTH.
     */
    public static int dayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 are set.
        // For example, (2024, 1) is February 2024 and gives 29.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Midnight of the first day of the week that lies weekOffset weeks from the current one,
     * with weeks starting on firstDayOfWeek (Calendar.SUNDAY = 1 ... Calendar.SATURDAY = 7).
     */
    public static Date getStartdayThisWeek(int weekOffset, int firstDayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Counts the days to step back to the week start, kept in 0..6 by adding 7 before the
        // modulo. On a Wednesday (4) with weeks starting Monday (2), back is 2; weekOffset -1 then
        // moves a further 7 days, 9 days back in all.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back + weekOffset * 7);
        return calendar.getTime();
    }
}
