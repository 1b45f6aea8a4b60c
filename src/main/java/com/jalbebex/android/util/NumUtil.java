/*
 * Rounds numbers through a BigDecimal built from the value's decimal text, so a float such as
 * 1.25f rounds from "1.25" and not from its binary expansion. NaN and infinities become "0" padded
 * to the scale in the text form, but pass through unchanged in the double form.
 */
package com.jalbebex.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number rounding and formatting, half up, always with '.' as the decimal point so the text can
 * be parsed back.
 */
public class NumUtil {

    /**
     * 1.25f with 1 decimal gives "1.3"; 2f with 2 gives "2.00".
     */
    public static String float2String(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            value = 0f;
        }
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static double formatPoint(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Example: 2.345 with scale 2 gives 2.35, because Double.toString yields "2.345" and that
        // rounds half up.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String format2Point(float value) {
        return float2String(value, 2);
    }

    /**
     * The text as an int, 0 when it is empty or not a number.
     */
    public static int isEmptyInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed and a leading sign is accepted, but "1.5" or a number
            // beyond the int range gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
