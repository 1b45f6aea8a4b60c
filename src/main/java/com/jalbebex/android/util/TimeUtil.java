/*
 * Chooses between 12- and 24-hour display and turns hours, minutes of the day and timestamps into
 * clock text. is24Hour combines the stored UserBean preference with the phone setting. The
 * formatters take that choice plus a two-element array of AM/PM labels, index 0 for hours before
 * noon and 1 for the rest. They always format digits with Locale.ENGLISH. Hours are wrapped into
 * 0-23 before conversion.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.UserBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Whether the app shows 24-hour times: the user's time-format choice (hourMode12 0 = 24-hour,
     * 1 = 12-hour), or the phone's setting while it is -1 (follow the system). A null context
     * uses the application context.
     */
    public static boolean is24Hour(Context context) {
        if (context == null) {
            // The context is needed only for the phone setting below; the user's own choice is
            // read from AppApplication.
            context = AppApplication.getContext();
        }
        UserBean userBean = AppApplication.getInstance().getUserBean();
        if (userBean != null && userBean.getHourMode12() != -1) {
            return userBean.getHourMode12() == 0;
        }
        return DateFormat.is24HourFormat(context);
    }

    /**
     * The phone's own 12/24-hour setting.
     */
    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean isAM(int hour24) {
        // Hours 0 through 11 are AM; 12 and later are PM.
        return hour24 < 12;
    }

    /**
     * 0 -> 12, 13 -> 1, 12 -> 12.
     */
    public static int format24To12(int hour24) {
        int hour = hour24 % 12;
        // hour24 % 12 is 0 for both midnight and noon, and a 12-hour clock shows both as 12.
        return hour == 0 ? 12 : hour;
    }

    /**
     * 12 AM -> 0, 12 PM -> 12, 3 PM -> 15.
     */
    public static int format12To24(int hour12, boolean isAm) {
        int hour = hour12 % 12;
        // Taking % 12 first maps 12 to 0, so 12 AM becomes 0 and 12 PM becomes 12 rather than 24.
        return isAm ? hour : hour + 12;
    }

    /**
     * "07:05" in 24-hour mode, "07:05 AM" in 12-hour mode (amOrPm holds the AM and PM labels).
     */
    public static String timeFormatter(int hour, int minute, boolean is24Hour, String[] amOrPm) {
        // The double modulo keeps negatives in range: -1 becomes ((-1 % 24) + 24) % 24 = 23. The
        // minute is not wrapped.
        hour = ((hour % 24) + 24) % 24;
        if (is24Hour) {
            return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", format24To12(hour), minute) + " " + amOrPm[isAM(hour) ? 0 : 1];
    }

    /**
     * Minutes from midnight (may exceed one day) as a clock time; the AM/PM label is added only
     * when showAmPm is set.
     */
    public static String timeFormatter(int minutes, boolean is24Hour, String[] amOrPm, boolean showAmPm) {
        return timeFormatter(minutes, is24Hour, amOrPm, showAmPm, true);
    }

    /**
     * As above; amPmBehind puts the AM/PM label after the time ("11:00 PM") or before it
     * ("PM 11:00").
     */
    public static String timeFormatter(int minutes, boolean is24Hour, String[] amOrPm, boolean showAmPm, boolean amPmBehind) {
        // Example: 1380 minutes gives hour 23 and minute 0, which is "11:00 PM" in 12-hour mode.
        // 1500, past one day, gives hour 25 % 24 = 1, which is "01:00" in 24-hour mode.
        int hour = ((minutes / 60) % 24 + 24) % 24;
        int minute = ((minutes % 60) + 60) % 60;
        if (is24Hour) {
            return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
        }
        String time = String.format(Locale.ENGLISH, "%02d:%02d", format24To12(hour), minute);
        if (!showAmPm) {
            return time;
        }
        String amPm = amOrPm[isAM(hour) ? 0 : 1];
        return amPmBehind ? time + " " + amPm : amPm + " " + time;
    }

    /**
     * Formats a timestamp with the pattern; in 12-hour mode the hours become 1-12 and the AM/PM
     * label follows.
     */
    public static String timeStamp2Date(long time, String pattern, boolean is24Hour, String[] amOrPm) {
        Date date = new Date(time);
        if (is24Hour) {
            // A new SimpleDateFormat on each call means no formatter is shared between threads. It
            // uses the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
        }
        // Swapping HH for hh makes SimpleDateFormat print hours 1-12. The AM/PM half is taken from
        // the 0-23 hour, read separately with pattern "H".
        String text = new SimpleDateFormat(pattern.replace("HH", "hh"), Locale.ENGLISH).format(date);
        int hour = Integer.parseInt(new SimpleDateFormat("H", Locale.ENGLISH).format(date));
        return text + " " + amOrPm[isAM(hour) ? 0 : 1];
    }
}
