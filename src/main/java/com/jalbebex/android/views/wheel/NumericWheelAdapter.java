/*
 * Supplies a wheel with consecutive integers from minValue to maxValue, each multiplied by step
 * and optionally formatted. The character count for the widest value is derived from the two ends,
 * so the wheel can size itself.
 */
package com.jalbebex.android.views.wheel;

import java.util.Locale;

/**
 * Wheel items for the numbers minValue to maxValue. With a step the item at index i shows
 * (minValue + i) * step, so index 0 of (10, 1000, 10) shows 100; a format such as "%02d" pads
 * the text.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final int step;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, 1, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, int step) {
        this(minValue, maxValue, step, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this(minValue, maxValue, 1, format);
    }

    private NumericWheelAdapter(int minValue, int maxValue, int step, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive, and an inverted range gives 0 items instead of a negative
        // count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // The step multiplies the value and does not space the range. For example, (0, 5, 15)
        // gives 0, 15, ..., 75.
        int value = (minValue + index) * step;
        // Locale.ENGLISH keeps the formatted digits ASCII whatever the device language is.
        return format != null ? String.format(Locale.ENGLISH, format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // For example, (0, 59) gives max 59 and length 2, while (-12, 5) gives max 12 plus one for
        // the minus sign, so length 3.
        int max = Math.max(Math.abs(maxValue * step), Math.abs(minValue * step));
        int length = Integer.toString(max).length();
        if (minValue < 0) {
            length++;
        }
        return length;
    }
}
