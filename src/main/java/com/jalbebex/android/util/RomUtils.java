/*
 * Tells which maker's system the phone runs, for maker-specific handling. Each check first looks
 * for a system property that the system sets, read by reflection in getProp. It then falls back to
 * a substring match on Build.MANUFACTURER, or on Build.DISPLAY for one case. The checks are
 * independent, and nothing makes them exclusive of each other.
 */
package com.jalbebex.android.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Which maker's system the phone runs, from the build properties.
 */
public class RomUtils {

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui")) || isManufacturer("huawei", "honor");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name")) || isManufacturer("xiaomi");
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp("ro.vivo.os.version")) || isManufacturer("vivo");
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom")) || isManufacturer("oppo");
    }

    public static boolean isFlyme() {
        return (Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ENGLISH).contains("flyme")) || isManufacturer("meizu");
    }

    public static boolean isSamSung() {
        return isManufacturer("samsung");
    }

    private static boolean isManufacturer(String... names) {
        // Lower-casing with Locale.ENGLISH keeps the match the same in every device language, and
        // a null manufacturer matches nothing. Because contains is used, a name inside a longer
        // manufacturer string also matches.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        for (String name : names) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A system property through android.os.SystemProperties, or "" when it cannot be read.
     */
    private static String getProp(String name) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure to find or call it gives "", and the callers treat an empty value as the
            // property being absent.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
