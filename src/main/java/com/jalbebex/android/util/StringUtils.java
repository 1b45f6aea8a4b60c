/*
 * Formats with Locale.ENGLISH, so digits stay ASCII and decimals use '.' whatever the device
 * locale.
 */
package com.jalbebex.android.util;

import java.util.Locale;

public class StringUtils {

    /**
     * String.format with Western digits whatever the phone's language.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
