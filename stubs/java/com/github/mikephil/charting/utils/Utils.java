/* Stand-in for MPAndroidChart (not served): number formatting and dp conversion. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /** Formats with the given number of decimals, e.g. (1234.5f, 0, true) gives "1,235". */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }

    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init here; MPAndroidChart returns dp unconverted until Utils.init has set
        // its display metrics.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
