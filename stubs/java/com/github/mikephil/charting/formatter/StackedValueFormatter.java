/* Stand-in for MPAndroidChart (not served): value label with fixed decimals and a suffix. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.Utils;

public class StackedValueFormatter extends ValueFormatter {
    private final String suffix;
    private final int decimals;

    /** The charts draw one label per bar (the stack total), so drawWholeStack changes nothing. */
    public StackedValueFormatter(boolean drawWholeStack, String suffix, int decimals) {
        this.suffix = suffix;
        this.decimals = decimals;
    }

    @Override
    public String getFormattedValue(float value) {
        return Utils.formatNumber(value, decimals, true) + suffix;
    }
}
