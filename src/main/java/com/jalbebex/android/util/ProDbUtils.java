/*
 * Converts calendar fields into Date objects, epoch-millisecond timestamps and formatted strings
 * for day and week boundaries, and checks whether a SQLite table exists. Months are 1-based
 * throughout and are converted where Calendar needs 0-based values. Each conversion uses the
 * device's default time zone. getDate builds dates with GregorianCalendar, while getDayStartDate
 * and getDayEndDate format a string with getDateStr and parse it back. The week helpers shift the
 * current date back to a week boundary and pass the result to those day helpers.
 */
package com.jalbebex.android.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ProDbUtils {

    /**
     * 当天日期
     *
     * @return
     */
    public static Date getTodayDate() {
        // Takes year, month and day from DateUtil.todayYearMonthDay in that order; getDate expects
        // the month 1-based and sets the time to midnight.
        int[] todayMonthDay = DateUtil.todayYearMonthDay();
        return ProDbUtils.getDate(todayMonthDay[0], todayMonthDay[1], todayMonthDay[2]);
    }

    /**
     * 判断是否为同一天
     *
     * @param day
     * @return
     */
    public static boolean isOneDay(Date day, Date newDay) {
        // Compares the deprecated Date fields, which are read in the default time zone; both
        // arguments must be non-null.
        if (day.getYear() == newDay.getYear()
                && day.getMonth() == newDay.getMonth()
                && day.getDate() == newDay.getDate()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 默认初始时分秒
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static Date getDate(int year, int month, int day) {
        return getDate(year, month, day, 0, 0, 0);
    }


    //清零时分秒后的时间戳字符串
    public static String getTime(Date newDate) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(newDate);
        // All four time fields are cleared, milliseconds included, so any two times on the same
        // local day give the same string.
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);

        long start = ca.getTime().getTime();
        String result = String.valueOf(start);
        return result;
    }

    /**
     * 得到对应的日期
     *
     * @param year    年
     * @param month   月(一月为1)
     * @param day     日
     * @param hour    时
     * @param minutes 分
     * @param seconds 秒
     * @return 指定的日期
     */
    public static Date getDate(int year, int month, int day, int hour,
                               int minutes, int seconds) {
        // GregorianCalendar months start at 0, so month 3 becomes index 2, March. It is lenient:
        // month 13 rolls into January of the next year, and day 0 becomes the last day of the
        // previous month.
        GregorianCalendar date = new GregorianCalendar(year, month - 1, day,
                hour, minutes, seconds);
        return date.getTime();
    }

    /**
     * 根据日期获取时间戳
     *
     * @return
     */
    public static long dateToStamp(int year, int month, int day, int hour,
                                   int minutes, int seconds) {
        long timestamp = 0;
        // The stamp is the local date-time expressed as epoch milliseconds.
        Date date = ProDbUtils.getDate(year, month, day, hour, minutes, seconds);
        if (date != null) {
            timestamp = date.getTime();
        }

        return timestamp;
    }

    /**
     * 根据时间获取当天开始时间戳
     *
     * @return
     */
    public static long getStartDateToStamp(int year, int month, int day) {
        long timestamp = 0;
        timestamp = dateToStamp(year, month, day, 0, 0, 0);

        return timestamp;
    }

    /**
     * 根据时间获取当天结束时间戳
     *
     * @return
     */
    public static long getEndDateToStamp(int year, int month, int day) {
        long timestamp = 0;
        // The millisecond field stays zero, so the result is exactly 23:59:59.000 local time.
        timestamp = dateToStamp(year, month, day, 23, 59, 59);

        return timestamp;
    }


    /**
     * 根据时间得到当天开始时间
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static Date getStartDate(int year, int month, int day) {
        Date date = ProDbUtils.getDate(year, month, day, 0, 0, 0);
        return date;
    }

    /**
     * 根据时间得到当天结束时间
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static Date getEndDate(int year, int month, int day) {
        Date date = ProDbUtils.getDate(year, month, day, 23, 59, 59);
        return date;
    }

    /**
     * 获取这一周的第一天日期
     *
     * @param offset    取绝对值,表示往前推的周数,0为本周
     * @param startWeek 以周几为第一天,0表示周日,1表示周一,以此类推,一般选周一
     * @return 注意:返回的天的时分秒都是00
     */
    public static Date getWeekStartDate(int offset, int startWeek) {
        // The sign is dropped, so a negative offset also counts weeks back, never forward.
        offset = Math.abs(offset);
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting 1 puts it on
        // startWeek's scale, where Sunday is 0.
        int current = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int subtractDays = current - startWeek;
        // The shift is the number of days back to the latest startWeek day, today included. With
        // startWeek 1 on a Wednesday, current is 3 and the shift is -2, giving Monday. On a
        // Sunday, current is 0: the difference -1 becomes 6 and the shift -6, giving the previous
        // Monday.
        if (subtractDays > 0) {
            subtractDays = -subtractDays;
        } else if (subtractDays != 0) {
            subtractDays += 7;
            subtractDays = -subtractDays;
        }
        // Each offset week goes another 7 days back; offset 1 from that Wednesday gives a shift of
        // -9.
        subtractDays -= 7 * offset;
        calendar.add(Calendar.DATE, subtractDays);
        // Can return null if the built string fails to parse.
        return ProDbUtils.getDayStartDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    /**
     * 获取这一周的最后一天日期
     *
     * @param offset    取绝对值,表示往前推的周数,0为本周
     * @param startWeek 以周几为第一天,0表示周日,1表示周一,以此类推,一般选周一
     * @return 注意:返回的天的时分秒都是23:59:59
     */
    public static Date getWeekEndDate(int offset, int startWeek) {
        offset = Math.abs(offset);
        Calendar calendar = Calendar.getInstance();
        int current = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int subtractDays = current - startWeek;
        if (subtractDays > 0) {
            subtractDays = -subtractDays;
        } else if (subtractDays != 0) {
            subtractDays += 7;
            subtractDays = -subtractDays;
        }
        subtractDays -= 7 * offset;
        calendar.add(Calendar.DATE, subtractDays);
        // The week's last day is six days after its start, e.g. Sunday when startWeek is 1.
        calendar.add(Calendar.DATE, 6); //设置为本周最后一天
        return ProDbUtils.getDayEndDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE));
    }

    /**
     * 获取某天的开始日期
     *
     * @param year  年
     * @param month 月(一月为1)
     * @param day   日
     * @return 注意:返回的天时分秒是00:00:00
     */
    public static Date getDayStartDate(int year, int month, int day) {
        try {
            // A new SimpleDateFormat per call avoids sharing this non-thread-safe class. The
            // pattern matches getDateStr's output, and MM reads the month 1-based. Parsing is
            // lenient by default, so out-of-range fields roll over; a ParseException gives null.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.parse(getDateStr(year, month, day, true));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取某天结束日期
     *
     * @param year  年
     * @param month 月(一月为1)
     * @param day   日
     * @return 注意:返回的天时分秒是23:59:59
     */
    public static Date getDayEndDate(int year, int month, int day) {
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.parse(getDateStr(year, month, day, false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * @return
     * @描述 得到一定格式的日期字符串
     * @注意 start为true时时分秒为00:00:00,否则为23:59:59
     */
    public static String getDateStr(int year, int month, int day, boolean start) {
        // Year is zero-padded to four digits and the other fields to two; wider values print in
        // full. Month 3, day 7 with start false gives a string ending "-03-07 23:59:59".
        if (start) {
            return String.format("%04d", year) + "-"
                    + String.format("%02d", month) + "-"
                    + String.format("%02d", day) + " "
                    + String.format("%02d", 0) + ":"
                    + String.format("%02d", 0) + ":"
                    + String.format("%02d", 0);
        } else {
            return String.format("%04d", year) + "-"
                    + String.format("%02d", month) + "-"
                    + String.format("%02d", day) + " "
                    + String.format("%02d", 23) + ":"
                    + String.format("%02d", 59) + ":"
                    + String.format("%02d", 59);
        }
    }

    /**
     * 判断数据库表是否存在
     *
     * @param db
     * @param tableName
     * @return
     */
    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        // A null name is rejected first because trim would throw on it.
        if (tableName == null) {
            return false;
        }
        // Any failure, including a null db, leaves result false.
        try {
            // sqlite_master holds one row per schema object, so counting rows of type table with
            // this name gives 0 or 1. The trimmed name is bound as a query argument rather than
            // joined into the SQL.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            // 查询失败时视为表不存在
        }
        return result;
    }

}
