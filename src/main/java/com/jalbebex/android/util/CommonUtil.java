/*
 * Screen helpers: a location-switch check, and time-text formatting that hands the parsed hours
 * and minutes to TimeUtil with AM/PM labels taken from resources. The rest build the value lists
 * offered for sport time, distance and calorie targets.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.location.LocationManager;

import com.jalbebex.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * Matches the whole string: one or two digits, a colon, then one or two digits. The numbers
     * are not range-checked here, so "99:99" also matches.
     */
    private static final Pattern TIME = Pattern.compile("^(\\d{1,2}):(\\d{1,2})$");

    /**
     * Whether location (GPS or network) is switched on.
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // True if either provider is on, so a device with only network location enabled still
        // counts as open.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean is24Hour() {
        return TimeUtil.is24Hour(null);
    }

    /**
     * Turns "H:m" (hours may reach 24) into "HH:mm", or "hh:mm AM" when is24Hour is false. Text
     * that is not in that form (already formatted) is returned unchanged.
     */
    public static String timeFormatter(String time, boolean is24Hour, Context context) {
        if (time == null) {
            return "";
        }
        Matcher matcher = TIME.matcher(time.trim());
        if (!matcher.matches()) {
            // Input that does not match comes back exactly as given, untrimmed; only the match
            // test uses the trimmed text.
            return time;
        }
        int hour = Integer.parseInt(matcher.group(1));
        int minute = Integer.parseInt(matcher.group(2));
        // For example, "9:5" gives hour 9 and minute 5. The amOrpm string array supplies the
        // labels used when is24Hour is false.
        return TimeUtil.timeFormatter(hour, minute, is24Hour, context.getResources().getStringArray(R.array.amOrpm));
    }

    /**
     * Sport time targets in minutes: 10 to 300 in steps of 10.
     */
    public static List<String> getSportTimeList() {
        List<String> list = new ArrayList<>();
        // Gives 30 entries, "10" through "300".
        for (int i = 10; i <= 300; i += 10) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Sport distance targets in km: 1 to 42.
     */
    public static List<String> getSportDistanceList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 42; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Calorie targets in kcal: 50 to 1000 in steps of 50.
     */
    public static List<String> getPromptCalorieList() {
        List<String> list = new ArrayList<>();
        for (int i = 50; i <= 1000; i += 50) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
